// Stand-in for com.tencent.bugly.beta.Beta (upgrade and patch part of the crash report SDK): no
// patch is ever fetched; installTinker is a no-op.
package com.tencent.bugly.beta;

public class Beta {

    public static void installTinker(Object applicationLike) {
    }
}
