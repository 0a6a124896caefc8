// Stand-in for a NeoForge annotation.
package net.neoforged.api.distmarker;

public @interface OnlyIn {
    Dist value();
}
