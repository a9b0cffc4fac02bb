/* Stand-in for Skeleton (com.ethanhua.skeleton, not served on Maven Central): placeholders shown while content
 * loads. A view is swapped in its parent for an inflated placeholder layout; a RecyclerView gets an adapter of
 * count placeholder rows. The shimmer is a pulse of the placeholder's alpha over duration ms, tinted with color. */
package com.ethanhua.skeleton;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class Skeleton {
    public static ViewBuilder bind(View view) {
        return new ViewBuilder(view);
    }

    public static RecyclerViewBuilder bind(RecyclerView recyclerView) {
        return new RecyclerViewBuilder(recyclerView);
    }

    /** Settings shared by both kinds of placeholder. */
    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B>> {
        int layoutRes;
        boolean shimmer = true;
        int colorRes;
        int duration = 1000;

        public B load(int layoutRes) {
            this.layoutRes = layoutRes;
            return (B) this;
        }

        public B shimmer(boolean shimmer) {
            this.shimmer = shimmer;
            return (B) this;
        }

        public B color(int colorRes) {
            this.colorRes = colorRes;
            return (B) this;
        }

        public B duration(int duration) {
            this.duration = duration;
            return (B) this;
        }

        /** The tilt of the shimmer's band; the alpha pulse has no band to tilt. */
        public B angle(int angle) {
            return (B) this;
        }

        public abstract SkeletonScreen show();

        View placeholder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            if (shimmer) {
                // The colour fills the whole placeholder's background, where the real library uses
                // it only for the moving shimmer band drawn over the unchanged placeholder layout.
                if (colorRes != 0) view.setBackgroundColor(ContextCompat.getColor(parent.getContext(), colorRes));
                ObjectAnimator pulse = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0.4f);
                pulse.setDuration(duration);
                pulse.setRepeatCount(ValueAnimator.INFINITE);
                pulse.setRepeatMode(ValueAnimator.REVERSE);
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        pulse.start();
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        pulse.cancel();
                    }
                });
            }
            return view;
        }
    }

    public static class ViewBuilder extends Builder<ViewBuilder> {
        private final View view;

        ViewBuilder(View view) {
            this.view = view;
        }

        @Override
        public SkeletonScreen show() {
            SkeletonScreen screen = new SkeletonScreen() {
                private View placeholder;

                @Override
                public void show() {
                    ViewGroup parent = (ViewGroup) view.getParent();
                    if (placeholder != null || parent == null) return;
                    placeholder = placeholder(parent);
                    int index = parent.indexOfChild(view);
                    parent.removeViewAt(index);
                    parent.addView(placeholder, index, view.getLayoutParams());
                }

                @Override
                public void hide() {
                    if (placeholder == null) return;
                    ViewGroup parent = (ViewGroup) placeholder.getParent();
                    if (parent != null) {
                        int index = parent.indexOfChild(placeholder);
                        parent.removeViewAt(index);
                        parent.addView(view, index, view.getLayoutParams());
                    }
                    placeholder = null;
                }
            };
            screen.show();
            return screen;
        }
    }

    public static class RecyclerViewBuilder extends Builder<RecyclerViewBuilder> {
        private final RecyclerView recyclerView;
        private RecyclerView.Adapter<?> adapter;
        private int count = 10;

        RecyclerViewBuilder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        /** The real adapter, put back by hide(). */
        public RecyclerViewBuilder adapter(RecyclerView.Adapter<?> adapter) {
            this.adapter = adapter;
            return this;
        }

        public RecyclerViewBuilder count(int count) {
            this.count = count;
            return this;
        }

        @Override
        public SkeletonScreen show() {
            RecyclerView.Adapter<RecyclerView.ViewHolder> placeholders = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new RecyclerView.ViewHolder(placeholder(parent)) { };
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                }

                @Override
                public int getItemCount() {
                    return count;
                }
            };
            SkeletonScreen screen = new SkeletonScreen() {
                @Override
                public void show() {
                    recyclerView.setAdapter(placeholders);
                }

                @Override
                public void hide() {
                    recyclerView.setAdapter(adapter);
                }
            };
            screen.show();
            return screen;
        }
    }
}
