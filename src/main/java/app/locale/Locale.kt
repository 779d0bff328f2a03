// platformLocale and AndroidLocale are internal to compose ui-text 1.1.1
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.locale

import androidx.compose.ui.text.intl.AndroidLocale
import java.util.Locale

/**
 * Throws ClassCastException when platformLocale is anything other than an AndroidLocale.
 */
fun androidx.compose.ui.text.intl.Locale.toLocale(): Locale {
    return (platformLocale as AndroidLocale).javaLocale
}
