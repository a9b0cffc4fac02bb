/* Stand-in for Skeleton (com.ethanhua.skeleton, not served on Maven Central): a placeholder shown while content loads. */
package com.ethanhua.skeleton;

public interface SkeletonScreen {
    void show();

    void hide();
}
