package ru.evtatia.sdk.guiCompose.views.form

import androidx.compose.ui.graphics.painter.Painter

/**
 * The action at the end of a [TextInputView]: when it shows ([predicate]; by default while the
 * focused field holds text), its icon ([painter]; by default a close icon) and what a click does
 * ([onClick]; by default it clears the text).
 */
class ActionOptions(
    val predicate: (() -> Boolean)? = null,
    val painter: Painter? = null,
    val onClick: (() -> Unit)? = null,
)
