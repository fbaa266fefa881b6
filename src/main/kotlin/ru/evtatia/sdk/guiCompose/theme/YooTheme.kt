/*
 * Holds the kit's design tokens as fixed values, grouped under the YooTheme singleton: colours,
 * text styles and sizes. Controls read them directly, for example YooTheme.colors.theme.tint,
 * without a CompositionLocal. Every reader therefore gets the same values, and composition cannot
 * swap in another set.
 */
package ru.evtatia.sdk.guiCompose.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The kit's theme: plain values that the controls read. */
object YooTheme {
    /**
     * Each group is created once, when YooTheme is first used, and is then shared by all readers.
     */
    val colors = YooColors()
    val typography = YooTypography()
    val dimens = YooDimens()
}

class YooColors {
    val background = Background()
    val theme = Theme()
    val type = Type()

    class Background {
        // Colours are ARGB and fully opaque (alpha FF).
        val actionRipple = Color(0xFFE6E6EB)
        val alert = Color(0xFFD93025)
        val border = Color(0xFFE6E6EB)
        val divider = Color(0xFFF0F0F3)
    }

    class Theme {
        /**
         * Tint is the accent used for ripples, links, checked switches, met password rules and
         * primary buttons.
         */
        val tint = Color(0xFF5E35B1)
        val tintCard = Color.White
        val tintTextInput = Color(0xFF5E35B1)
        val icon = Icon()

        class Icon {
            val symbolDefault = Color(0xFF8A8A99)
            val symbolInverse = Color.White
        }
    }

    class Type {
        val primary = Color(0xFF1F1F29)
        val secondary = Color(0xFF6B6B7A)
        val ghost = Color(0xFF9E9EAB)
        val disable = Color(0xFFBDBDC7)
        val inverse = Color.White
    }
}

class YooTypography {
    val title1 = TextStyle(fontSize = 28.sp, lineHeight = 34.sp, fontWeight = FontWeight.Bold)
    val title2 = TextStyle(fontSize = 22.sp, lineHeight = 28.sp, fontWeight = FontWeight.Bold)
    val title3 = TextStyle(fontSize = 20.sp, lineHeight = 26.sp, fontWeight = FontWeight.Medium)
    /**
     * body and bodyMedium differ only in weight.
     */
    val body = TextStyle(fontSize = 16.sp, lineHeight = 22.sp)
    val bodyMedium = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.Medium)
    val caption1 = TextStyle(fontSize = 14.sp, lineHeight = 18.sp)
    val caption2 = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
}

class YooDimens {
    /**
     * Spacing grows from 2XS to 2XL in dp: 4, 8, 12, 16, 20, 24, 32.
     */
    val space2XS = 4.dp
    val spaceXS = 8.dp
    val spaceS = 12.dp
    val spaceM = 16.dp
    val spaceL = 20.dp
    val spaceXL = 24.dp
    val space2XL = 32.dp
    val radiusS = 8.dp
    val radiusDialog = 16.dp
    val radiusInformer = 12.dp
    val listItemDefaultSize = 56.dp
    val listItemLargeSize = 72.dp
    val buttonProgressSize = 24.dp
    val buttonProgressStrokeWidth = 2.dp
    val progressHeight = 4.dp
    val ymAlertDialogWidth = 312.dp
    /**
     * A unitless fraction, unlike the dp values around it.
     */
    val ymAlertDialogWidthProportion = 0.8f
}
