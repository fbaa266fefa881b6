/*
 * Renders the leading slot of a list item by matching a LeftElement against its subtypes and
 * passing its painter or text to the icon composable of the same kind. The visibility flag is
 * forwarded to every icon variant, while the enabled flag reaches only the Vector case.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.constructor

import androidx.compose.runtime.Composable
import ru.evtatia.sdk.guiCompose.views.icons.IconImageView
import ru.evtatia.sdk.guiCompose.views.icons.IconValueFadeView
import ru.evtatia.sdk.guiCompose.views.icons.IconValuePrimaryView
import ru.evtatia.sdk.guiCompose.views.icons.IconValueView
import ru.evtatia.sdk.guiCompose.views.icons.IconVectorFadeView
import ru.evtatia.sdk.guiCompose.views.icons.IconVectorPrimaryView
import ru.evtatia.sdk.guiCompose.views.icons.IconVectorView

/**
 * Because enabled defaults to false, callers that omit it pass enabled = false to IconVectorView;
 * the other branches ignore the flag.
 */
@Composable
internal fun LeftElement.View(leftContentVisible: Boolean, enabled: Boolean = false) {
    // Custom runs its own content lambda and receives neither leftContentVisible nor enabled, so
    // it must handle hiding itself; Value is the only icon branch that passes no iconShapeType.
    when (this) {
        is LeftElement.Custom -> content()
        is LeftElement.Image -> IconImageView(
            image = painter,
            visible = leftContentVisible,
            iconShapeType = iconShapeType
        )

        is LeftElement.Vector -> IconVectorView(
            image = painter,
            visible = leftContentVisible,
            iconShapeType = iconShapeType,
            enabled = enabled
        )

        is LeftElement.VectorFade -> IconVectorFadeView(
            image = painter,
            visible = leftContentVisible,
            iconShapeType = iconShapeType
        )

        is LeftElement.VectorPrimary -> IconVectorPrimaryView(
            image = painter,
            visible = leftContentVisible,
            iconShapeType = iconShapeType
        )

        is LeftElement.Value -> IconValueView(text = text, visible = leftContentVisible)
        is LeftElement.ValueFade -> IconValueFadeView(
            text = text,
            visible = leftContentVisible,
            iconShapeType = iconShapeType
        )

        is LeftElement.ValuePrimary -> IconValuePrimaryView(
            text = text,
            visible = leftContentVisible,
            iconShapeType = iconShapeType
        )
    }
}
