package com.meldatec.ui

import com.google.gson.annotations.SerializedName

/** The results call's body: today's declared results by market. */
class ResultsResponse(
    @SerializedName("success") private val success: Boolean,
    @SerializedName("results") private val results: ResultsData?,
) {
    fun hasResults() = success && results != null
    fun results() = results
}

class ResultsData(@SerializedName("items") private val items: List<ResultItem>?) {
    fun items() = items
}

/** A market's result, such as "123-6" once the open result is declared or "123-68-567" in full. */
class ResultItem(
    @SerializedName("name") private val name: String?,
    @SerializedName("value") private val value: String?,
) {
    fun name() = name
    fun value() = value
}

/** A result is kept only when it has a value. */
internal fun isValid(value: String?) = !value.isNullOrBlank()
