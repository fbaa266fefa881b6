/*
 * Checks three shared Compose views in isolation. Each test sets content on a fresh Robolectric
 * ComponentActivity, acts through an empty compose rule, and reads back plain Kotlin state the
 * content writes to. The dialog test records the order of callbacks, the text field test its value
 * and error, and the last test an informer button and an HTML switch.
 */
package ru.evtatia.sdk.guiCompose

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.dialogs.YmAlertDialog
import ru.evtatia.sdk.guiCompose.views.form.TextInputView
import ru.evtatia.sdk.guiCompose.views.informers.InformerView
import ru.evtatia.sdk.guiCompose.views.listItems.other.ItemSwitchHtmlView

@RunWith(RobolectricTestRunner::class)
class GuiKitTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private fun show(content: @Composable () -> Unit) {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent(content = content)
        next()
    }

    /**
     * Lets pending work settle, then steps one frame. This matters once autoAdvance is off and
     * time moves only when told.
     */
    private fun next() {
        rule.waitForIdle()
        rule.mainClock.advanceTimeByFrame()
    }

    @Test
    fun dialogButtonsRunTheirActionThenDismiss() {
        val calls = mutableListOf<String>()
        // Compose state, so setting it from the test removes or brings back the dialog on the next
        // frame.
        var shown by mutableStateOf(true)
        show {
            if (shown) YmAlertDialog(title = "Delete the account?", actionPositiveText = "Delete", actionNegativeText = "Cancel",
                onPositiveClick = { calls += "delete" }, onNegativeClick = { calls += "cancel" },
                onDismissRequest = { calls += "dismiss"; shown = false })
        }
        rule.onNodeWithText("Cancel").performClick()
        next()
        rule.onNodeWithText("Delete the account?").assertDoesNotExist()
        shown = true
        next()
        rule.onNodeWithText("Delete").performClick()
        // Each button runs its own action first and the dismiss request after. The dialog hidden
        // by the first dismiss is shown again for the Delete click, and no frame is stepped before
        // the callbacks are read.
        assertEquals(listOf("cancel", "dismiss", "delete", "dismiss"), calls)
    }

    @Test
    fun textInputChangesClearsAndShowsItsError() {
        var text by mutableStateOf("")
        rule.mainClock.autoAdvance = false // a focused field's cursor blinks for ever: frames are stepped
        // The error is null once the text holds an @, so the error node exists only while it has
        // none.
        show { TextInputView(text, { text = it }, label = "E-mail", error = if ('@' in text) null else "Enter a valid e-mail") }
        rule.onNodeWithTag("TextInputView.error").assertTextEquals("Enter a valid e-mail")
        rule.onNodeWithTag("TextInputView.field").performTextInput("anna@example.com")
        assertEquals("anna@example.com", text)
        next()
        rule.onNodeWithTag("TextInputView.error").assertDoesNotExist()
        // The action clears the field to empty, which brings the error back on the next frame.
        rule.onNodeWithTag("TextInputView.action").performClick()
        assertEquals("", text)
        next()
        rule.onNodeWithTag("TextInputView.error").assertTextEquals("Enter a valid e-mail")
    }

    @Test
    fun informerActionAndSwitchCallBack() {
        // A plain Int, as only the assertion reads it; offers is state because the switch displays
        // it.
        var confirmed = 0
        var offers by mutableStateOf(false)
        show {
            Column {
                InformerView("Your e-mail is not confirmed", action = "Confirm", onClick = { confirmed++ })
                ItemSwitchHtmlView(true, "Send me <a href=\"https://example.com\">offers</a>", offers, { offers = !offers },
                    YooTheme.typography.caption1, Modifier)
            }
        }
        rule.onNodeWithTag("Informer.action").performClick()
        rule.onNode(isToggleable()).performClick()
        next()
        rule.onNode(isToggleable()).assertIsOn()
        assertEquals(1, confirmed)
        assertEquals(true, offers)
    }
}
