/*
 * Supplies the countries sheet's view model. It starts with the whole list and answers each search
 * text with a new filtered copy of that same list.
 */
package ru.evtatia.sdk.auth.phone.countries.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.march.RuntimeViewModel.Next

/** The countries sheet's view model: the search text ([String]) narrows [countries] to the matching ones. */
class PhoneCountriesViewModelFactory(private val countries: List<CountryCallingCode>) : ViewModelProvider.Factory {
    /**
     * The cast is unchecked, so any modelClass gets this RuntimeViewModel. An empty search matches
     * every country, and only names ignore case.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        RuntimeViewModel<List<CountryCallingCode>, String, Nothing>(countries, { _, search ->
            Next(countries.filter { it.name.contains(search, ignoreCase = true) || it.callingCode.contains(search) })
        }) as T
}
