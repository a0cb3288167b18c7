package com.example.app;
import android.support.v7.app.AppCompatActivity;
import android.os.Bundle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static org.junit.Assert.*;
@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
  public static class A extends AppCompatActivity { protected void onCreate(Bundle b){ super.onCreate(b); setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat); setContentView(new android.widget.TextView(this)); } }
  @Test public void starts() throws Exception {
    A a = Robolectric.buildActivity(A.class).setup().get();
    assertNotNull(a.getSupportActionBar());
  }
}
