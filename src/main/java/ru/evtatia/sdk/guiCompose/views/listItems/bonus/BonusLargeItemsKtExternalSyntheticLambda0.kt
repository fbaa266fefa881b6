/*
 * Captures fourteen values at construction and, when called with a Composer and an Int, passes all
 * of them, followed by those two arguments, to one target function, returning its result
 * unchanged; it holds no other state.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.bonus

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType

class `BonusLargeItemsKt$$ExternalSyntheticLambda0`(
    str: String,
    str2: String,
    modifier: Modifier,
    textType: TextType,
    str3: String,
    painter: Painter,
    z: Boolean,
    z2: Boolean,
    z3: Boolean,
    z4: Boolean,
    function0: Function0<Unit>,
    i: Int,
    i2: Int,
    i3: Int
) : Function2<Any?, Any?, Any?> {
    /**
     * Fields f$0 to f$13 keep the constructor order, and invoke forwards them in that order, so
     * reordering either side sends values to the wrong parameters.
     */
    @JvmField val `f$0`: String = str
    @JvmField val `f$1`: String = str2
    @JvmField val `f$2`: Modifier = modifier
    @JvmField val `f$3`: TextType = textType
    @JvmField val `f$4`: String = str3
    @JvmField val `f$5`: Painter = painter
    @JvmField val `f$6`: Boolean = z
    @JvmField val `f$7`: Boolean = z2
    @JvmField val `f$8`: Boolean = z3
    @JvmField val `f$9`: Boolean = z4
    @JvmField val `f$10`: Function0<Unit> = function0
    @JvmField val `f$11`: Int = i
    @JvmField val `f$12`: Int = i2
    @JvmField val `f$13`: Int = i3

    /**
     * A first argument that is not a Composer, or a second that is null or not an Int, fails its
     * cast with an exception before the target is called.
     */
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        return `$r8$lambda$5RmG317tGpK9FxTsaTymsTpdL6w`(
            `f$0`,
            `f$1`,
            `f$2`,
            `f$3`,
            `f$4`,
            `f$5`,
            `f$6`,
            `f$7`,
            `f$8`,
            `f$9`,
            `f$10`,
            `f$11`,
            `f$12`,
            `f$13`,
            obj as Composer,
            obj2 as Int
        )
    }
}
