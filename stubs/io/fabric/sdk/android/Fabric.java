// Stand-in for Fabric: keeps the kits it was given (the latest Fabric.with wins, so a new crash-reporting choice takes effect); nothing leaves the machine.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Fabric {
    private static volatile Fabric singleton;

    private final List<Kit> kits;

    private Fabric(List<Kit> kits) {
        this.kits = Collections.unmodifiableList(new ArrayList<>(kits));
    }

    public static Fabric with(Fabric fabric) {
        singleton = fabric;
        return fabric;
    }

    public static boolean isInitialized() {
        return singleton != null;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Kit> T getKit(Class<T> cls) {
        Fabric fabric = singleton;
        if (fabric == null) {
            throw new IllegalStateException("Fabric.with has not been called yet: no kits to look in");
        }
        for (Kit kit : fabric.kits) {
            if (cls.isInstance(kit)) {
                return (T) kit;
            }
        }
        return null;
    }

    public static class Builder {
        private final List<Kit> kits = new ArrayList<>();

        /** The stand-in needs no context; the parameter keeps the real API's shape. */
        public Builder(Context context) {
        }

        public Builder kits(Kit... kits) {
            this.kits.addAll(Arrays.asList(kits));
            return this;
        }

        public Fabric build() {
            return new Fabric(kits);
        }
    }
}
