/*
 * Stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing, not served by any
 * registry), written from its callers: a user action (name, url, metadata) to report.
 */
package com.google.firebase.appindexing;

public final class Action {

    private final String type;
    private final String name;
    private final String url;

    private Action(String type, String name, String url) {
        this.type = type;
        this.name = name;
        this.url = url;
    }

    @Override
    public String toString() {
        return type + " " + name + " " + url;
    }

    public static final class Builder {
        private final String type;
        private String name;
        private String url;

        public Builder(String actionType) {
            this.type = actionType;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setMetadata(Metadata.Builder metadataBuilder) {
            // The metadata builder, and so its upload flag, is dropped here; the real builder
            // keeps the metadata on the action it builds.
            return this;
        }

        public Action build() {
            return new Action(type, name, url);
        }
    }

    public static class Metadata {
        public static final class Builder {
            private boolean upload = true;

            public Builder setUpload(boolean upload) {
                this.upload = upload;
                return this;
            }
        }
    }
}
