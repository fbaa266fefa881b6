/*
 * Bundles fifteen fixed arguments with the Composer and Int supplied at call time and delegates to
 * one target function, so a caller holding only this object can trigger that call later, any
 * number of times.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.bonus

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.views.icons.IconShapeType
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType

class `BonusLargeItemsKt$$ExternalSyntheticLambda3`(
    str: String,
    str2: String,
    modifier: Modifier,
    textType: TextType,
    painter: Painter,
    painter2: Painter,
    z: Boolean,
    z2: Boolean,
    z3: Boolean,
    z4: Boolean,
    iconShapeType: IconShapeType,
    function0: Function0<Unit>,
    i: Int,
    i2: Int,
    i3: Int
) : Function2<Any?, Any?, Any?> {
    @JvmField val `f$0`: String = str
    @JvmField val `f$1`: String = str2
    @JvmField val `f$2`: Modifier = modifier
    @JvmField val `f$3`: TextType = textType
    @JvmField val `f$4`: Painter = painter
    @JvmField val `f$5`: Painter = painter2
    @JvmField val `f$6`: Boolean = z
    @JvmField val `f$7`: Boolean = z2
    @JvmField val `f$8`: Boolean = z3
    @JvmField val `f$9`: Boolean = z4
    @JvmField val `f$10`: IconShapeType = iconShapeType
    /**
     * The Function0 is stored and passed along, never invoked here.
     */
    @JvmField val `f$11`: Function0<Unit> = function0
    @JvmField val `f$12`: Int = i
    @JvmField val `f$13`: Int = i2
    @JvmField val `f$14`: Int = i3

    /**
     * Returns Any? because it overrides Function2 over Any?; the value is the target's return,
     * passed through without inspection.
     */
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        // Arguments go in field order f$0 through f$14, then the Composer, then the Int.
        return `$r8$lambda$hXVo_7PaA0icFsEsxx7JCo0FTkU`(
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
            `f$14`,
            obj as Composer,
            obj2 as Int
        )
    }
}
