/*
 * Stores fifteen captured values, one fewer than Lambda0 through Lambda5 because there is no
 * IconShapeType slot. As a result, the Function0 sits at f$11 and the three Ints sit at f$12 to
 * f$14. Each invoke forwards the values in order to one IconItemsKt function, then appends the
 * composer and changed arguments. Slot f$3 is a String.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.icon

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType

/** Composable content lambda that forwards its captured arguments to [IconItemsKt]. */
class `IconItemsKt$$ExternalSyntheticLambda6`(
    @JvmField val `f$0`: String?,
    @JvmField val `f$1`: Modifier?,
    @JvmField val `f$2`: TextType?,
    @JvmField val `f$3`: String?,
    @JvmField val `f$4`: Painter?,
    @JvmField val `f$5`: Painter?,
    @JvmField val `f$6`: Long,
    @JvmField val `f$7`: Painter?,
    @JvmField val `f$8`: Boolean,
    @JvmField val `f$9`: Boolean,
    @JvmField val `f$10`: Boolean,
    @JvmField val `f$11`: Function0<*>?,
    @JvmField val `f$12`: Int,
    @JvmField val `f$13`: Int,
    @JvmField val `f$14`: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * A null argument, or one that is not a Composer or an Int respectively, makes these casts
     * throw.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // The fifteen fields keep their order in the call, and whatever the callee returns is
        // returned unchanged.
        return IconItemsKt.`$r8$lambda$L8L3jIuQmSmLLxiMf2rs0y_PH2k`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`, `f$9`,
            `f$10`, `f$11`, `f$12`, `f$13`, `f$14`, composer as Composer, changed as Int)
    }
}
