package ru.evtatia.sdk.auth.api.model

/** The application that asks for access to the account. */
class ApplicationInfo(val name: String)
