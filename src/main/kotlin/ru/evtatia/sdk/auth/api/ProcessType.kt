package ru.evtatia.sdk.auth.api

enum class ProcessType { LOGIN, REGISTRATION, CHANGE_PASSWORD, PASSWORD_RECOVERY }
