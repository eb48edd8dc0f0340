/*
 * Static helpers that write, delete and read weight records through the shared DAO from
 * App.getWeightDao(). Both read methods filter by the card number that DataManager gives for the
 * current SettingsStore username, so what they return depends on which user is signed in.
 */
package com.beltedex.cocoband.mvp.model.weight;

import com.beltedex.App;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.util.DebugLog;
import com.beltedex.watchassistant.DBWeight;
import com.beltedex.watchassistant.DBWeightDao;

import java.util.Collections;
import java.util.List;

class WeightDbService {

    static void saveWeight(DBWeight w) {
        if (w == null) {
            throw new NullPointerException("the weight is null");
        } else {
            App.getWeightDao().insertOrReplace(w);
        }
    }

    static void saveWeights(List<DBWeight> ws) {
        // An empty list skips the transaction, and a null list throws NullPointerException here.
        if (!ws.isEmpty()) {
            App.getWeightDao().insertOrReplaceInTx(ws);
        }
    }

    static List<DBWeight> loadWeights() {
        String cardNumber = DataManager.getInstance().getCardNumber(SettingsStore.getUsername());
        // Sorting by Time ascending puts the oldest entry first.
        List<DBWeight> ws = App.getWeightDao().queryBuilder()
                .where(DBWeightDao.Properties.CardNumber.eq(cardNumber))
                .orderAsc(DBWeightDao.Properties.Time)
                .build().list();
        for (DBWeight w : ws) {
            DebugLog.logTagged("WeightDBService", "weight >>>>>>>>> " + w.getWeight());
        }
        return ws;
    }

    static void deleteWeight(final DBWeight weight) {
        if (weight != null) {
            App.getWeightDao().delete(weight);
        }
    }

    // The latest seven entries, returned oldest first.
    static List<DBWeight> loadRecentWeights() {
        String cardNumber = DataManager.getInstance().getCardNumber(SettingsStore.getUsername());
        List<DBWeight> weights = App.getWeightDao().queryBuilder()
                .where(DBWeightDao.Properties.CardNumber.eq(cardNumber))
                .limit(7)
                .orderDesc(DBWeightDao.Properties.Time)
                .build().list();
        // Sorting descending is what makes limit(7) keep the newest rows, so the list is reversed
        // in place to get ascending time. With three rows stored, all three come back.
        Collections.reverse(weights);
        return weights;
    }

}
