package com.meldatec.ui

import com.meldatec.R
import unnamed.ApiClient

/** The payout of each game type, as the server lists them. */
class GameRatesActivity : LabelValueListActivity() {
    override fun getTitleRes() = R.string.nav_game_rate

    override suspend fun fetchRows() =
        ApiClient.service.getGameRates(emptyMap()).body()?.takeIf { it.success }?.data?.rates?.map { it.name to it.rate }
}
