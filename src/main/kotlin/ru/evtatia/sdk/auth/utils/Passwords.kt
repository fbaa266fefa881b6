/*
 * Generates random passwords of letters and digits, and reports whether the on-screen keyboard is
 * shown.
 */
package ru.evtatia.sdk.auth.utils

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalDensity
import java.security.SecureRandom

/** Random passwords that meet the rules: letters and digits, at least one of each. */
object RandomPasswordGenerator {
    private val random = SecureRandom()
    private const val LETTERS = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ"
    private const val DIGITS = "23456789"

    fun generate(length: Int): String {
        // Every position draws from letters and digits together. Positions 0 and 1 are then forced
        // to a letter and a digit, and the shuffle moves them to random places. A length below 2
        // throws IndexOutOfBoundsException.
        val chars = MutableList(length) { (LETTERS + DIGITS)[random.nextInt(LETTERS.length + DIGITS.length)] }
        chars[0] = LETTERS[random.nextInt(LETTERS.length)]
        chars[1] = DIGITS[random.nextInt(DIGITS.length)]
        chars.shuffle(random)
        return chars.joinToString("")
    }
}

/** Whether the on-screen keyboard is shown. */
@Composable
fun keyboardAsState(): State<Boolean> = rememberUpdatedState(WindowInsets.ime.getBottom(LocalDensity.current) > 0)
