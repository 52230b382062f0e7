// Stand-in for Minecraft 1.21.11's Identifier (class_2960).
package net.minecraft;

public record class_2960(String namespace, String path) implements Comparable<class_2960> {
    public static class_2960 method_60655(String namespace, String path) {
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) {
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in identifier: " + namespace + ":" + path);
        }
        return new class_2960(namespace, path);
    }

    @Override
    public int compareTo(class_2960 other) {
        // Orders by the full text, whereas the game compares path first, then namespace.
        return toString().compareTo(other.toString());
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
