/*
 * Keeps sixteen values fixed at construction and replays them on every invoke call. The values go,
 * in unchanged order, to one IconItemsKt function, followed by the composer and changed arguments.
 * Every field is a val, so repeated calls differ only in those two arguments. Slot f$3 holds a
 * Painter here, as it does in Lambda2, Lambda4 and Lambda5.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.icon

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.views.icons.IconShapeType
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType

/** Composable content lambda that forwards its captured arguments to [IconItemsKt]. */
class `IconItemsKt$$ExternalSyntheticLambda0`(
    @JvmField val `f$0`: String?,
    @JvmField val `f$1`: Modifier?,
    @JvmField val `f$2`: TextType?,
    @JvmField val `f$3`: Painter?,
    @JvmField val `f$4`: Painter?,
    @JvmField val `f$5`: Painter?,
    @JvmField val `f$6`: Long,
    @JvmField val `f$7`: Painter?,
    @JvmField val `f$8`: Boolean,
    @JvmField val `f$9`: Boolean,
    @JvmField val `f$10`: Boolean,
    @JvmField val `f$11`: IconShapeType?,
    @JvmField val `f$12`: Function0<*>?,
    @JvmField val `f$13`: Int,
    @JvmField val `f$14`: Int,
    @JvmField val `f$15`: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Both parameters are Any? to fit Function2. The casts below throw if composer is not a
     * Composer or changed is not an Int, and they also throw on null.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // Nullable fields are forwarded without any null check, and the callee's result is
        // returned as it is.
        return IconItemsKt.`$r8$lambda$mRi1FDR7FEa_KxMJ_zHMooNtRWw`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`, `f$9`,
            `f$10`, `f$11`, `f$12`, `f$13`, `f$14`, `f$15`, composer as Composer, changed as Int)
    }
}
