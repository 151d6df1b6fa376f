package app.account.viewmodel

import app.model4.MenuResponse
import com.google.gson.reflect.TypeToken

/**
 * The type the service partner list is read as: the answer's data is a list of menu entries.
 */
class AllServicePartnerCallback : TypeToken<ArrayList<MenuResponse>>()
