/* Stand-in for Luban (top.zibin.luban, not served on Maven Central): whether an image is to be compressed at all. */
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
