// Stand-in for Casty's media description: it only holds what the app sets.
package pl.droidsonroids.casty;

import java.util.ArrayList;
import java.util.List;

public class MediaData {

    private final String url;
    private final int streamType;
    private final String contentType;
    private final String title;
    private final String subtitle;
    private final List<String> photoUrls;

    private MediaData(Builder builder) {
        this.url = builder.url;
        this.streamType = builder.streamType;
        this.contentType = builder.contentType;
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        this.photoUrls = new ArrayList<String>(builder.photoUrls);
    }

    @Override
    public String toString() {
        return "MediaData{url=" + url + ", streamType=" + streamType + ", contentType=" + contentType
                + ", title=" + title + ", subtitle=" + subtitle + ", photos=" + photoUrls + "}";
    }

    public static class Builder {

        private final String url;
        private int streamType;
        private String contentType;
        private String title;
        private String subtitle;
        private final List<String> photoUrls = new ArrayList<String>();

        public Builder(String url) {
            this.url = url;
        }

        public Builder setStreamType(int streamType) {
            this.streamType = streamType;
            return this;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder addPhotoUrl(String photoUrl) {
            photoUrls.add(photoUrl);
            return this;
        }

        public MediaData build() {
            return new MediaData(this);
        }
    }
}
