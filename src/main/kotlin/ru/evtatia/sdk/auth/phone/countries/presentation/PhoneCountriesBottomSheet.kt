/*
 * Shows the countries sheet: a title, a search field and one clickable row per country. Each
 * search text goes from the field to the view model, which answers with the matching countries.
 * The sheet draws the list it last received and reports clicks through onCountryClick.
 */
package ru.evtatia.sdk.auth.phone.countries.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.form.TextInputView
import ru.evtatia.sdk.march.RuntimeViewModel

/** The countries to choose the phone's calling code from, with a search; the chosen one is marked. */
@Composable
fun PhoneCountriesBottomSheet(
    viewModelFactory: ViewModelProvider.Factory,
    countries: List<CountryCallingCode>,
    selectedCountry: CountryCallingCode,
    onCountryClick: (CountryCallingCode) -> Unit,
    modalSheetState: SheetState,
    dismiss: () -> Unit
) = ModalBottomSheet(onDismissRequest = dismiss, sheetState = modalSheetState) {
    // The key and the composition's ViewModelStoreOwner pick the instance, so recompositions and
    // reopenings get the same model while that owner lives. The factory is used only when no model
    // exists yet.
    val model = viewModel<RuntimeViewModel<List<CountryCallingCode>, String, Nothing>>(
        key = "PhoneCountries",
        factory = viewModelFactory
    )
    // Until the model emits, the full list passed in is shown.
    val shown by model.states.collectAsState(countries)
    // Kept only while the sheet is in the composition, so the field starts empty each time the
    // sheet opens.
    val search = remember { mutableStateOf("") }
    Column(Modifier.fillMaxWidth().padding(YooTheme.dimens.spaceM)) {
        Text(stringResource(R.string.auth_phone_countries_title), style = YooTheme.typography.title3)
        // Each keystroke updates the field at once and sends the whole text to the model; the rows
        // change when the model emits.
        TextInputView(search.value, { search.value = it; model.handleAction(it) }, Modifier.fillMaxWidth(),
            label = stringResource(R.string.auth_phone_countries_search), singleLine = true)
        shown.forEach { country ->
            Row(
                Modifier
                    .fillMaxWidth()
                    .clickable { onCountryClick(country) }
                    .padding(vertical = YooTheme.dimens.spaceS)
            ) {
                // The chosen country is found by equality with selectedCountry. Clicking only
                // calls onCountryClick; closing is left to dismiss or the caller.
                Text(
                    "${country.name} ${country.callingCode}" + if (country == selectedCountry) "  ✓" else "",
                    style = YooTheme.typography.body
                )
            }
        }
    }
}
