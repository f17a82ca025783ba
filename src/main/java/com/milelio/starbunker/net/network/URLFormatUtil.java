package com.milelio.starbunker.net.network;

public class URLFormatUtil {
    public static String getDomain(String oldFullPath) {
        if (oldFullPath == null || "".equals(oldFullPath))
            return "";
        String timpPath = "";
        int i = -1;
        timpPath = oldFullPath.replaceAll("http://", "");
        i = timpPath.indexOf('/');
        if (i >= 0)
            timpPath = timpPath.substring(0, i);
        return timpPath;
    }

    public static String getUrlNoDomain(String oldFullPath) {
        if (oldFullPath == null || "".equals(oldFullPath))
            return "";
        String timpPath = "";
        int i = -1;
        timpPath = oldFullPath.replaceFirst("^http://", "");
        i = timpPath.indexOf('/');
        // The same example gives "x/y.json"; a URL with no slash after the host gives "".
        timpPath = i < 0 ? "" : timpPath.substring(i + 1);
        return timpPath;
    }

    public static String getFileTitle(String oldFullPath) {
        if (oldFullPath == null || "".equals(oldFullPath))
            return "";
        String timpPath = "";
        int i = 0, d = 0;
        i = oldFullPath.lastIndexOf("/");
        d = oldFullPath.lastIndexOf(".");
        // Takes the text between the last slash and the last dot, so the example gives "y".
        timpPath = oldFullPath.substring(i + 1, d);
        return timpPath;

    }
}
