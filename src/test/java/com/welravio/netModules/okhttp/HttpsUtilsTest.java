/*
 * Loads the certificate bundled in the app assets and checks that both shared OkHttp clients
 * accept a chain made of that certificate alone. It reaches each client's certificateChainCleaner
 * through Robolectric reflection, so it depends on that internal OkHttp field name. clean returns
 * the chain unchanged when its certificate is among the trust manager's roots.
 */
package com.welravio.netModules.okhttp;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.bean.task.taskNetWork.TaskOkHttpClientManger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.internal.tls.CertificateChainCleaner;

import static org.junit.Assert.assertEquals;

/** The app's start builds both OkHttp clients to trust the bundled assets/tomcat.cer. */
@RunWith(RobolectricTestRunner.class)
public class HttpsUtilsTest {

    @Test
    public void clientsBuiltAtStartTrustTheBundledCertificate() throws Exception {
        Certificate cert;
        try (InputStream in = MyApplication.getInstance().getAssets().open("tomcat.cer")) {
            // A .cer asset is read as one X.509 certificate from the stream.
            cert = CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
        List<Certificate> chain = Collections.singletonList(cert);
        for (OkHttpClient client : new OkHttpClient[]{OkHttpClientManger.getInstance().getClient(),
                TaskOkHttpClientManger.getInstance().getClient()}) {
            // The client checks a server's chain against its trust manager's roots; an untrusted one throws.
            CertificateChainCleaner cleaner = ReflectionHelpers.getField(client, "certificateChainCleaner");
            assertEquals(chain, cleaner.clean(chain, "127.0.0.1"));
        }
    }
}
