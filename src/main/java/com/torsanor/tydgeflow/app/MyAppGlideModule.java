package com.torsanor.tydgeflow.app;

import com.torsanor.tydgeflow.app.AppGlideModule;

public class MyAppGlideModule extends AppGlideModule {
}
