package app.icons

import E0.S1_2
import E0.T1_2
import E0.U1_2
import E0.r0_2
import I0.d_2
import I0.f_2
import I0.o_2
import g0.b_2
import l1.i_2

// Built once on first access, then reused.
private var infoOutlined: d_2? = null

val app.icons.InfoIcon: d_2
    get() {
        if (infoOutlined != null) {
            return infoOutlined!!
        }
        // 224 and 14336 mark the trailing arguments that take their defaults.
        return d_2.a_2(
            "Outlined.Info",
            i_2.l(24.0f),
            i_2.l(24.0f),
            24.0f,
            24.0f,
            0L,
            0,
            false,
            224,
            null
        ).apply {
            // The arguments after the path are positional, so their order must be kept exactly.
            d_2.a_2.d(
                this,
                f_2().apply {
                    h(11.0f, 7.0f)
                    e(2.0f)
                    l(2.0f)
                    e(-2.0f)
                    a()
                    h(11.0f, 11.0f)
                    e(2.0f)
                    l(6.0f)
                    e(-2.0f)
                    a()
                    h(12.0f, 2.0f)
                    b(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                    j(4.48f, 10.0f, 10.0f, 10.0f)
                    j(10.0f, -4.48f, 10.0f, -10.0f)
                    i(17.52f, 2.0f, 12.0f, 2.0f)
                    a()
                    h(12.0f, 20.0f)
                    c(-4.41f, 0.0f, -8.0f, -3.59f, -8.0f, -8.0f)
                    j(3.59f, -8.0f, 8.0f, -8.0f)
                    j(8.0f, 3.59f, 8.0f, 8.0f)
                    j(-3.59f, 8.0f, -8.0f, 8.0f)
                    a()
                }.d(),
                o_2.b(),
                "",
                S1_2(r0_2.b.a(), null),
                1.0f,
                null,
                1.0f,
                1.0f,
                T1_2.a.a(),
                U1_2.a.a(),
                1.0f,
                0.0f,
                0.0f,
                0.0f,
                14336,
                null
            )
        }.f().also { infoOutlined = it }
    }
