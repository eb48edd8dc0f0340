import org.greenrobot.greendao.generator.DaoGenerator;
import org.greenrobot.greendao.generator.Entity;
import org.greenrobot.greendao.generator.Schema;

/**
 * The app's local database: greenDAO's generator writes the com.beltedex.watchassistant entities,
 * their Dao classes, DaoMaster and DaoSession from this schema at build time (prepare.sh runs it
 * into target/generated-sources/dao). Raise the version when a table changes.
 */
public class DaoSchema {

    public static void main(String[] args) throws Exception {
        // Raising this version makes the DevOpenHelper opened in App drop and recreate every table
        // on upgrade, so rows stored under the old version are lost.
        Schema schema = new Schema(3, "com.beltedex.watchassistant");

        Entity user = schema.addEntity("UserProfile");
        user.addIdProperty();
        user.addStringProperty("objectId");
        user.addStringProperty("sessionToken");
        // SQLite rejects a second row with the same non-null username, but any number of rows may
        // leave it null.
        user.addStringProperty("username").unique();
        user.addStringProperty("nickName");
        user.addStringProperty("email");
        user.addStringProperty("avatar");
        // The notNull properties become primitive fields in the generated entity, so they can
        // never hold null and read as zero until set.
        user.addIntProperty("sex").notNull();
        user.addLongProperty("birthday").notNull();
        user.addDoubleProperty("height").notNull();
        user.addDoubleProperty("weight").notNull();
        user.addIntProperty("unit").notNull();
        user.addIntProperty("walkTarget").notNull();
        user.addIntProperty("sleepTarget").notNull();
        user.addDoubleProperty("weightTarget").notNull();
        user.addFloatProperty("distanceTarget").notNull();
        user.addDoubleProperty("totalDistance").notNull();
        user.addIntProperty("totalWalkCount").notNull();
        user.addStringProperty("updatedAt");
        user.addBooleanProperty("firstLogin").notNull();

        Entity weight = schema.addEntity("DBWeight");
        weight.addIdProperty();
        weight.addStringProperty("cardNumber");
        weight.addLongProperty("time").notNull();
        weight.addFloatProperty("weight").notNull();
        weight.addIntProperty("sequence").notNull();
        weight.addFloatProperty("bodyFat").notNull();

        // One row a day (timestamp = local midnight) for the day's totals.
        Entity history = schema.addEntity("HistoryData");
        history.addIdProperty();
        // Unique keeps the one-row-a-day rule: a plain insert for a midnight that already has a
        // row is refused by SQLite.
        history.addLongProperty("timestamp").notNull().unique();
        history.addIntProperty("walkCount").notNull();
        history.addFloatProperty("distance").notNull();
        history.addFloatProperty("calories").notNull();
        history.addIntProperty("walkTarget").notNull();
        history.addIntProperty("finishWalkTarget").notNull();
        history.addBooleanProperty("synced").notNull();

        // The band's step items within a day: offset is the item's minute of the day.
        Entity offset = schema.addEntity("SportOffsetRecord");
        offset.addIdProperty();
        // Nothing here makes date plus offset unique, so the same item can be stored twice.
        offset.addLongProperty("date").notNull();
        offset.addIntProperty("offset").notNull();
        offset.addLongProperty("stepCount").notNull();
        offset.addIntProperty("distance").notNull();
        offset.addFloatProperty("calories").notNull();

        // One row a night, filed under the day the night ends on; times in minutes.
        Entity sleep = schema.addEntity("SleepRecord");
        sleep.addIdProperty();
        // Unique timestamp allows only one night per day.
        sleep.addLongProperty("timestamp").notNull().unique();
        sleep.addIntProperty("deepSleepTime").notNull();
        sleep.addIntProperty("lightSleepTime").notNull();
        sleep.addIntProperty("awakeTime").notNull();
        sleep.addIntProperty("sleepTotalTime").notNull();
        sleep.addBooleanProperty("synced").notNull();

        // The band's sleep items: from `minutes` (minute of the day) on, the sleeper is in `mode`.
        Entity sleepItem = schema.addEntity("SleepRecord2");
        sleepItem.addIdProperty();
        // Many rows share a date, one for each change of mode.
        sleepItem.addLongProperty("date").notNull();
        sleepItem.addIntProperty("mode").notNull();
        sleepItem.addIntProperty("minutes").notNull();
        sleepItem.addLongProperty("userId");

        // One row a day: the day's readings as a JSON list.
        Entity heartRate = schema.addEntity("HeartRate");
        heartRate.addIdProperty();
        heartRate.addLongProperty("timestamp").notNull().unique();
        heartRate.addStringProperty("heartRateJson");
        heartRate.addBooleanProperty("synced").notNull();

        Entity pressure = schema.addEntity("BloodPressure");
        pressure.addIdProperty();
        // At most one row per date.
        pressure.addLongProperty("date").notNull().unique();
        pressure.addStringProperty("value");
        pressure.addBooleanProperty("synced").notNull();

        Entity card = schema.addEntity("Card");
        card.addIdProperty();
        card.addLongProperty("timestamp").notNull();
        card.addIntProperty("stepCount").notNull();
        card.addIntProperty("type").notNull();
        card.addStringProperty("message");
        card.addIntProperty("remainingSteps").notNull();

        // The signed-in user's followers and the users they follow, as last fetched.
        for (String name : new String[] {"Follower", "Followee"}) {
            Entity follow = schema.addEntity(name);
            follow.addIdProperty();
            follow.addStringProperty("objectId");
            follow.addStringProperty("username");
            follow.addStringProperty("nickName");
            follow.addStringProperty("avatar");
            follow.addStringProperty("email");
        }

        // A chat with other users: name holds the server's conversation id, members the user ids
        // as "[id1, id2]", lastMessage the latest message's JSON.
        Entity conversation = schema.addEntity("Conversation");
        // Every field of the generated class must stay serializable.
        conversation.implementsSerializable();
        conversation.addIdProperty();
        // One local row per server conversation id; a second insert with the same name is refused.
        conversation.addStringProperty("name").unique();
        conversation.addStringProperty("members");
        conversation.addStringProperty("lastMessage");
        // greenDAO stores a Date as its epoch milliseconds in an integer column.
        conversation.addDateProperty("lastMessageAt");
        conversation.addStringProperty("extra");

        // args[0] is the output directory; running without it throws
        // ArrayIndexOutOfBoundsException.
        new DaoGenerator().generateAll(schema, args[0]);
    }
}
