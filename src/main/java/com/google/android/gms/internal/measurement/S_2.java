/*
 * Arithmetic operators for an expression evaluator. The constructor lists the ten Z_2 operations
 * in the inherited set a, and b evaluates argument nodes through W2_2 and returns k_2 numbers or
 * u_2 strings.
 */
package com.google.android.gms.internal.measurement;

import java.util.List;

public final class S_2 extends A_2 {
   protected S_2() {
      this.a.add(Z_2.ADD);
      this.a.add(Z_2.DIVIDE);
      this.a.add(Z_2.MODULUS);
      this.a.add(Z_2.MULTIPLY);
      this.a.add(Z_2.NEGATE);
      this.a.add(Z_2.POST_DECREMENT);
      this.a.add(Z_2.POST_INCREMENT);
      this.a.add(Z_2.PRE_DECREMENT);
      this.a.add(Z_2.PRE_INCREMENT);
      this.a.add(Z_2.SUBTRACT);
   }

   @Override
   public final s_2 b(String name, W2_2 evaluator, List args) {
    // Every case first passes its expected argument count to v2_2.f or v2_2.g and only then
    // evaluates the operands, left to right.
    switch (v2_2.c(name)) {
        case ADD: {
            v2_2.f(Z_2.ADD, 2, args);
            s_2 left = evaluator.b((s_2) args.get(0));
            s_2 right = evaluator.b((s_2) args.get(1));
            // A string-like operand on either side switches to joining the two zzf values;
            // otherwise the zze doubles are added, so 2 and 3 give k_2(5.0).
            if (left instanceof m_2 || left instanceof u_2 ||
                    right instanceof m_2 || right instanceof u_2) {
                return new u_2(left.zzf() + right.zzf());
            } else {
                return new k_2(left.zze() + right.zze());
            }
        }
        case MULTIPLY: {
            v2_2.f(Z_2.MULTIPLY, 2, args);
            double a = evaluator.b((s_2) args.get(0)).zze();
            double b = evaluator.b((s_2) args.get(1)).zze();
            return new k_2(a * b);
        }
        case DIVIDE: {
            v2_2.f(Z_2.DIVIDE, 2, args);
            double numerator = evaluator.b((s_2) args.get(0)).zze();
            double denominator = evaluator.b((s_2) args.get(1)).zze();
            // This is plain double division, so 1 / 0 yields Infinity and 0 / 0 yields NaN rather
            // than throwing.
            return new k_2(numerator / denominator);
        }
        case MODULUS: {
            v2_2.f(Z_2.MODULUS, 2, args);
            double a = evaluator.b((s_2) args.get(0)).zze();
            double b = evaluator.b((s_2) args.get(1)).zze();
            // Java's double remainder keeps the sign of the dividend, so -7 % 3 gives -1.0.
            return new k_2(a % b);
        }
        case PRE_INCREMENT:
        case PRE_DECREMENT:
            v2_2.g(name, 1, args);
            // Only one argument is accepted, and its evaluated value is returned as it is.
            return evaluator.b((s_2) args.get(0));
        case POST_INCREMENT:
        case POST_DECREMENT:
            v2_2.g(name, 2, args);
            s_2 varA = evaluator.b((s_2) args.get(0));
            // the second argument is evaluated for its effect; the original value is returned
            evaluator.b((s_2) args.get(1));
            return varA;
        case NEGATE: {
            v2_2.f(Z_2.NEGATE, 1, args);
            s_2 arg = evaluator.b((s_2) args.get(0));
            double a = arg.zze() * -1.0;
            return new k_2(a);
        }

        case SUBTRACT: {
            v2_2.f(Z_2.SUBTRACT, 2, args);
            s_2 left = evaluator.b((s_2) args.get(0));
            s_2 right = evaluator.b((s_2) args.get(1));
            // Subtraction is done as left plus the negated right, so 5 - 3 becomes 5 + -3 = 2.0.
            s_2 negatedRight = new k_2(right.zze() * -1.0);
            return new k_2(left.zze() + negatedRight.zze());
        }

        default:
            return super.a(name);
    }
}

}
