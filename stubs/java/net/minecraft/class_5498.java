// Stand-in for Minecraft's Perspective.
package net.minecraft;

public enum class_5498 {
    /**
     * The game also has THIRD_PERSON_FRONT.
     */
    field_26664("FIRST_PERSON"), field_26665("THIRD_PERSON_BACK");

    public final String label;

    class_5498(String label) {
        this.label = label;
    }
}
