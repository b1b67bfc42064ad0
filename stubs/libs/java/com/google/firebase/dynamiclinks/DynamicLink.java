/*
 * Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links; the real SDK
 * needs a Firebase project and Play services), written from its callers: the parameters of a link
 * to build (Android, iOS and navigation options).
 */
package com.google.firebase.dynamiclinks;

public final class DynamicLink {

    private DynamicLink() {
    }

    public static final class AndroidParameters {
        private AndroidParameters() {
        }

        public static final class Builder {
            private final String packageName;

            public Builder(String packageName) {
                this.packageName = packageName;
            }

            /**
             * The package name is not carried into the built parameters, unlike the real SDK,
             * where it becomes part of the link.
             */
            public AndroidParameters build() {
                return new AndroidParameters();
            }
        }
    }

    public static final class IosParameters {
        private IosParameters() {
        }

        public static final class Builder {
            private final String bundleId;
            private String appStoreId;

            public Builder(String bundleId) {
                this.bundleId = bundleId;
            }

            public Builder setAppStoreId(String appStoreId) {
                this.appStoreId = appStoreId;
                return this;
            }

            public IosParameters build() {
                return new IosParameters();
            }
        }
    }

    public static final class NavigationInfoParameters {
        private NavigationInfoParameters() {
        }

        public static final class Builder {
            private boolean forcedRedirectEnabled;

            public Builder setForcedRedirectEnabled(boolean forcedRedirectEnabled) {
                this.forcedRedirectEnabled = forcedRedirectEnabled;
                return this;
            }

            public NavigationInfoParameters build() {
                return new NavigationInfoParameters();
            }
        }
    }

    /** Collects a link's parts; the short link is asked for with buildShortDynamicLink. */
    public static final class Builder {
        private android.net.Uri link;
        private String domainUriPrefix;

        Builder() {
        }

        public Builder setLink(android.net.Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        /**
         * These parameters are dropped here, unlike the real builder, which puts the Android, iOS
         * and navigation options into the link it builds.
         */
        public Builder setAndroidParameters(AndroidParameters parameters) {
            return this;
        }

        public Builder setIosParameters(IosParameters parameters) {
            return this;
        }

        public Builder setNavigationInfoParameters(NavigationInfoParameters parameters) {
            return this;
        }

        /** The link-shortening service cannot be reached here: the task fails and callers keep the long link. */
        public com.google.android.gms.tasks.Task<ShortDynamicLink> buildShortDynamicLink() {
            return com.google.android.gms.tasks.Tasks.forException(new IllegalStateException(
                    "Dynamic Links service is not available; no short link for " + link + " on " + domainUriPrefix));
        }
    }
}
