package com.beltedex.cocoband.mvp.model.bean.message;

import com.google.gson.Gson;

/**
 * A message's content in LeanCloud's typed-message JSON: _lctype -1 text, -2 image, -3 audio,
 * -5 location; toString() gives the JSON that is sent and parsed back.
 */
public class MessageTypeBean {
    /**
     * A primitive, so an unset type serializes as 0, which is none of the listed types.
     */
    public int _lctype;
    public String _lctext;
    public LcFile _lcfile;
    public LcAttrs _lcattrs;

    public static class LcFile {
        public String url;
        public String objId;
        public MetaData metaData;
    }

    public static class MetaData {
        public int height;
        public int width;
        public long size;
    }

    /**
     * The sender as the message shows it.
     */
    public static class LcAttrs {
        public String userName;
        public String userAvatarUrl;
    }

    @Override
    public String toString() {
        // A new Gson per call. By default Gson omits null fields, so a text message carries no
        // _lcfile.
        return new Gson().toJson(this);
    }
}
