/*
 * Immutable value describing one runtime permission: its name, whether it was granted, and whether
 * a rationale should be shown. Two instances are equal only when all three fields match.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

public final class PermissionState {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRationale;

    public PermissionState(String name, boolean granted, boolean shouldShowRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRationale = shouldShowRationale;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com.music.sound.richter.volume.booster.equalizer.ui.view.PermissionState that = (com.music.sound.richter.volume.booster.equalizer.ui.view.PermissionState) o;

        if (granted != that.granted) return false;
        if (shouldShowRationale != that.shouldShowRationale) return false;
        // name must be non-null here and in hashCode, or both throw.
        return name.equals(that.name);
    }

    @Override
    public final int hashCode() {
        int result = name.hashCode();
        // Folds the two flags into the name hash with factor 31, covering the same fields equals
        // compares. For example, granted true and rationale false gives 961 times the name hash
        // plus 31.
        result = 31 * result + (granted ? 1 : 0);
        result = 31 * result + (shouldShowRationale ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "Permission{" +
                "name='" + name + '\'' +
                ", granted=" + granted +
                ", shouldShowRequestPermissionRationale=" + shouldShowRationale +
                '}';
    }
}
