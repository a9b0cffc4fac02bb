package com.melberix.creativecenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melberix.creativecenter.activity.MaterialActivity;
import com.melberix.creativecenter.databinding.CreativeItemAdapterMaterialActorBinding;
import com.melberix.creativestore.bean.MaterialActorBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The material library: the actors of the bundled index picked and handed back to the stage. */
@RunWith(RobolectricTestRunner.class)
public class MaterialTest {

    @Test
    @SuppressWarnings("unchecked")
    public void picksAnActorForTheStage() throws Exception {
        CreativeTestSupport.start();
        Intent intent = new Intent().setAction("actor").putExtra("name", "1").putExtra("workId", "1")
                .putExtra("workUid", "1").putExtra("materialsUrl", "").putExtra("isLandscapeStage", true);
        Activity activity = Robolectric.buildActivity(MaterialActivity.class, intent).setup().get();
        CreativeTestSupport.idle();
        View tile = null;
        for (RecyclerView list : CreativeTestSupport.findAll(activity.getWindow().getDecorView(), RecyclerView.class)) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 4000);
            for (int i = 0; i < list.getChildCount() && tile == null; i++) {
                Object binding = androidx.databinding.DataBindingUtil.getBinding(list.getChildAt(i));
                if (binding instanceof CreativeItemAdapterMaterialActorBinding) {
                    tile = ((CreativeItemAdapterMaterialActorBinding) binding).container;
                }
            }
        }
        tile.performClick();
        activity.findViewById(R.id.btn_select).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<MaterialActorBean> picked = (List<MaterialActorBean>) shadowOf(activity).getResultIntent().getSerializableExtra("actorBeans");
        assertEquals("Cat", picked.get(0).getName());
    }
}
