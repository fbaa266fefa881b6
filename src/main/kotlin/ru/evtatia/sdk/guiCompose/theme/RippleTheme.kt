/*
 * Provides a ripple configuration to the content through a composition local, so ripples drawn
 * inside take the chosen type's colour.
 */
package ru.evtatia.sdk.guiCompose.theme

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.RippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

enum class RippleType { Colored }

/** Gives the ripples of [content] the colour of [rippleType]. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RippleTheme(rippleType: RippleType, content: @Composable () -> Unit) {
    // The when covers every RippleType, so a new type needs its colour here. Colored takes the
    // theme tint.
    val color = when (rippleType) {
        RippleType.Colored -> YooTheme.colors.theme.tint
    }
    CompositionLocalProvider(LocalRippleConfiguration provides RippleConfiguration(color = color), content = content)
}
