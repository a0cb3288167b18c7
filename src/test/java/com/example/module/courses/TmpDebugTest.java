package com.example.module.courses;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
@RunWith(RobolectricTestRunner.class)
public class TmpDebugTest {
  @Test public void t() throws Exception {
    com.example.app.TestHelper.login("student","123456");
    System.out.println("APP " + RuntimeEnvironment.getApplication().getClass());
    System.out.println("CLS " + com.alibaba.android.arouter.utils.ClassUtils.getFileNameByPackageName(RuntimeEnvironment.getApplication(), "com.alibaba.android.arouter.routes"));
    Postcard p = ARouter.getInstance().build("/courses/MoreNoteCourseActivity");
    
    Object r = p.navigation();
    System.out.println("NAV " + r);
    for (int i=0;i<3;i++){ org.robolectric.shadows.ShadowLooper.idleMainLooper(); Thread.sleep(50); System.out.println("PEEK "+org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());}    
    System.out.println("NEXT " + org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
  }
}
