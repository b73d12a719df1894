package com.dorrivex.baihuishop;

import com.dorrivex.baihuishop.view.user.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertNotNull;

public class StartupTest extends AppTestBase {

	@Test
	public void splashWithNothingSavedOpensLogin() throws Exception {
		OpenActivity open = Robolectric.buildActivity(OpenActivity.class).setup().get();
		idleFor(2000);
		assertNotNull(next(LoginActivity.class));
	}
}
