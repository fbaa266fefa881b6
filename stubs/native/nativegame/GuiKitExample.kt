// The UI kit's start (README): renders the kit's in-build controls under Robolectric, with their
// states, and saves them as target/gui-kit.png. Run it with: mvn -q test -Dtest=GuiKitExample
package nativegame

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.WindowManagerGlobal
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.unit.dp
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView
import ru.evtatia.sdk.guiCompose.views.buttons.VerticalButton
import ru.evtatia.sdk.guiCompose.views.dialogs.YmAlertDialog
import ru.evtatia.sdk.guiCompose.views.form.ActionOptions
import ru.evtatia.sdk.guiCompose.views.form.TextInputView
import ru.evtatia.sdk.guiCompose.views.informers.InformerAlertView
import ru.evtatia.sdk.guiCompose.views.informers.InformerView
import ru.evtatia.sdk.guiCompose.views.informers.LargeInformerView
import ru.evtatia.sdk.guiCompose.views.listItems.other.ItemDataView
import ru.evtatia.sdk.guiCompose.views.listItems.other.ItemDetailProgressView
import ru.evtatia.sdk.guiCompose.views.listItems.other.ItemDetailSecondaryView
import ru.evtatia.sdk.guiCompose.views.listItems.other.ItemSwitchHtmlView
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.guiCompose.views.notice.NoticeHost
import ru.evtatia.sdk.guiCompose.views.notice.NoticeService
import ru.evtatia.sdk.guiCompose.views.topbar.TopBarDefault
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w760dp-h900dp-mdpi")
class GuiKitExample {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun renderKit() {
        rule.mainClock.autoAdvance = false
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { KitScreen() }
        rule.waitForIdle()
        rule.mainClock.advanceTimeBy(1000)
        rule.waitForIdle()

        val windows = WindowManagerGlobal.getInstance().windowViews
        val main = windows.first()
        val dialog = windows.last()
        val bitmap = Bitmap.createBitmap(main.width, main.height + dialog.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(android.graphics.Color.GRAY)
        main.draw(canvas)
        canvas.translate((main.width - dialog.width) / 2f, main.height.toFloat())
        dialog.draw(canvas)
        FileOutputStream("target/gui-kit.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[gui-kit] ${windows.size} windows (screen and dialog) saved to target/gui-kit.png")
    }
}

@Composable
private fun KitScreen() {
    val snackbarHostState = remember { SnackbarHostState() }
    val noticeService = remember { NoticeService(snackbarHostState) }
    LaunchedEffect(Unit) { Notice.alert("Notice: the payment failed, try again").show(noticeService) }
    val gap = Modifier.padding(YooTheme.dimens.spaceXS)
    Scaffold(
        topBar = { TopBarDefault("UI kit example", onBackClick = {}) },
        snackbarHost = { NoticeHost(snackbarHostState, noticeService) },
    ) { padding ->
        Row(Modifier.padding(padding).padding(YooTheme.dimens.spaceM), Arrangement.spacedBy(YooTheme.dimens.spaceM)) {
            Column(Modifier.weight(1f)) {
                PrimaryButtonView("Primary button: enabled", gap.fillMaxWidth(), onClick = {})
                PrimaryButtonView("Primary button: disabled", gap.fillMaxWidth(), enable = false, onClick = {})
                PrimaryButtonView("in progress", gap.fillMaxWidth(), inProgress = true, onClick = {})
                TextInputView("anna@example.com", {}, gap, label = "E-mail, with its clear action",
                    actionOptions = ActionOptions(predicate = { true }))
                TextInputView("anna@", {}, gap, label = "E-mail, with an error", error = "Enter a valid e-mail")
                TextInputView("+7 900 123-45-67", {}, gap, label = "Phone, disabled", enabled = false)
                TextInputView("", {}, gap, hint = "Hint of an empty field", supportingText = "Supporting text")
                Row {
                    VerticalButton("Top up", rememberVectorPainter(Icons.Filled.Add), gap, true,
                        YooTheme.colors.type.primary, YooTheme.colors.type.inverse, 24.dp, YooTheme.colors.theme.tint) {}
                    VerticalButton("Disabled", rememberVectorPainter(Icons.Filled.Add), gap, false,
                        YooTheme.colors.type.primary, YooTheme.colors.type.inverse, 24.dp, YooTheme.colors.theme.tint) {}
                }
                ItemSwitchHtmlView(true, "Switch item: send me <a href=\"https://example.com/offers\">offers</a>", true, {},
                    YooTheme.typography.caption1, Modifier)
                ItemSwitchHtmlView(false, "Switch item, disabled and off", false, {}, YooTheme.typography.caption1, Modifier)
            }
            Column(Modifier.weight(1f)) {
                InformerView("Informer: your e-mail is not confirmed", gap, "Confirm", rememberVectorPainter(Icons.Filled.Info))
                InformerAlertView("Alert informer: the card has expired", gap, "Replace card", rememberVectorPainter(Icons.Filled.Warning))
                InformerView("Disabled informer", gap, "Action", rememberVectorPainter(Icons.Filled.Info), enabled = false)
                LargeInformerView("Large informer", "Link a bank card to pay in one tap", "Link card",
                    rememberVectorPainter(Icons.Filled.Close), onActionClick = {}, onAdditionalIconClick = {})
                ItemDataView("Data item: balance", "1 250.00", hasDivider = true)
                ItemDataView("Data item in progress", "", isProgress = true, hasDivider = true)
                ItemDetailProgressView("Monthly limit", "3 000 of 10 000", subtitle = "Progress item: 30 %", progress = 0.3f)
                ItemDetailSecondaryView("Last payment", "350.00", "12 December", hasDivider = true)
            }
        }
    }
    YmAlertDialog(title = "Alert dialog: delete the account?", text = "The account and its history will be deleted.",
        actionPositiveText = "Delete", actionNegativeText = "Cancel", isPositiveActionAlert = true, onDismissRequest = {})
}
