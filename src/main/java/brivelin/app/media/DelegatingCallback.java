/*
 * One class that implements many callback interfaces. Each method casts value to the type its
 * interface needs, and kind selects the behaviour in o, z and the one-argument constructor. A
 * caller must pair kind and value with the interface it uses the object through, because a
 * mismatched value fails on the cast. b, n and p update a com.google.android.gms a_2 object while
 * holding its l lock. LoadUrlRequest uses kind 0 with itself as value for o.
 */
package brivelin.app.media;

import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.zabz;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.concurrent.locks.ReentrantLock;

public final class DelegatingCallback implements androidx.lifecycle.A_2, G2.a_2, m.w_2, n.n_2, zabz, OnApplyWindowInsetsListener, q2.r_2, q2.a_2, q2.B_2,
        k2.g_2, x0.b_2 {
   public final int kind;
   public Object value;

   public DelegatingCallback(int kind, Object value) {
      this.kind = kind;
      this.value = value;
   }

   /**
    * The m.D_2 case calls c(false) on that menu's chain first; then the call is forwarded to the
    * callback in the wrapped object's e field, if there is one.
    */
   @Override
   public final void a(m.l_2 menu, boolean allMenusAreClosing) {
      if (menu instanceof m.D_2) {
         ((m.D_2)menu).z.k().c(false);
      }

      m.w_2 callback = ((n.k_2)this.value).e;
      if (callback != null) {
         callback.a(menu, allMenusAreClosing);
      }

   }

   /**
    * The first hint is stored as is; later hints are merged into it, and a null hint leaves the
    * stored bundle unchanged. Success is then recorded in i, all under lock l, so calls to n and p
    * cannot interleave with this update.
    */
   @Override
   public final void b(Bundle connectionHint) {
      com.google.android.gms.common.api.internal.a_2 client = (com.google.android.gms.common.api.internal.a_2)this.value;
      client.l.lock();

      try {
         Bundle pendingHint = client.h;
         if (pendingHint == null) {
            client.h = connectionHint;
         } else if (connectionHint != null) {
            pendingHint.putAll(connectionHint);
         }

         client.i = ConnectionResult.RESULT_SUCCESS;
         com.google.android.gms.common.api.internal.a_2.i(client);
      } finally {
         client.l.unlock();
      }

   }

   /**
    * Returns t0.c_2.e(0,0,0,0) for a null MIME type or one that m0.E_2.j rejects. Otherwise the
    * first switch maps the MIME type to a code and the second chooses e(4,...) or e(1,...) by SDK
    * level. For example, "image/avif" gives e(1,...) on SDK 33 and e(4,...) on SDK 34; HEIC and
    * HEIF need SDK 26; JPEG, WebP, BMP and PNG always give e(4,...); any other image type gives
    * e(1,...).
    */
   public int c(m0.p_2 format) {
      if (format.n == null || !m0.E_2.j(format.n)) {
         return t0.c_2.e(0, 0, 0, 0);
      }

      int sdkVersion = p0.v_2.a;
      String mimeType = format.n;
      mimeType.getClass();
      int sdkInt = p0.v_2.a;
      byte imageType = -1;
      int support;
      switch(mimeType) {
         case "image/avif":
            imageType = 0;
            break;
         case "image/heic":
            imageType = 1;
            break;
         case "image/heif":
            imageType = 2;
            break;
         case "image/jpeg":
            imageType = 3;
            break;
         case "image/webp":
            imageType = 4;
            break;
         case "image/bmp":
            imageType = 5;
            break;
         case "image/png":
            imageType = 6;
            break;
         default:
            break;
      }

      switch(imageType) {
         case 0:
            if (sdkInt >= 34) {
               support = t0.c_2.e(4, 0, 0, 0);
            } else {
               support = t0.c_2.e(1, 0, 0, 0);
            }
            break;
         case 1:
         case 2:
            if (sdkInt >= 26) {
               support = t0.c_2.e(4, 0, 0, 0);
            } else {
               support = t0.c_2.e(1, 0, 0, 0);
            }
            break;
         case 3:
         case 4:
         case 5:
         case 6:
            support = t0.c_2.e(4, 0, 0, 0);
            break;
         default:
            support = t0.c_2.e(1, 0, 0, 0);
      }

      return support;
   }

   /**
    * Feeds keyBytes and then the key as 4 big-endian bytes into the digest; for example, 7 adds 00
    * 00 00 07. The 4-byte buffer comes from the kind-12 constructor and is shared, so it is locked
    * and rewound before putInt writes at position 0. A null option leaves the digest untouched.
    */
   @Override
   public final void f(byte[] keyBytes, Object option, MessageDigest digest) {
      Integer key = (Integer)option;
      if (key != null) {
         digest.update(keyBytes);
         ByteBuffer buffer = (ByteBuffer)this.value;
         synchronized(buffer) {
            ((Buffer)this.value).position(0);
            digest.update(((ByteBuffer)this.value).putInt(key.intValue()).array());
         }
      }

   }

   @Override
   public com.bumptech.glide.load.data.e_2 g(Uri uri) {
      ContentResolver resolver = (ContentResolver)this.value;
      return new com.bumptech.glide.load.data.a_2(resolver, uri, 1);
   }

   /**
    * Stores the bottom, left and right insets on the target, then calls e; the insets are returned
    * unchanged, not consumed.
    */
   @Override
   public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      int firstInset = insets.getSystemWindowInsetBottom();
      o4.g_2 target = (o4.g_2)this.value;
      target.m = firstInset;
      target.n = insets.getSystemWindowInsetLeft();
      target.o = insets.getSystemWindowInsetRight();
      target.e();
      return insets;
   }

   @Override
   public com.bumptech.glide.load.data.e_2 i(AssetManager manager, String path) {
      return new com.bumptech.glide.load.data.k_2(manager, path, 0);
   }

   /**
    * Returns false for the presenter's own menu c. For any other menu, it stores that menu's A.a
    * in y and delegates to callback e, returning false when there is none.
    */
   @Override
   public final boolean k(m.l_2 menu) {
      n.k_2 presenter = (n.k_2)this.value;
      if (menu == presenter.c) {
         return false;
      } else {
         presenter.y = ((m.D_2)menu).A.a;
         m.w_2 callback = presenter.e;
         return callback != null ? callback.k(menu) : false;
      }
   }

   @Override
   public final Object l() {
      A0.l0_2 holder = (A0.l0_2)this.value;
      return new m2.h_2((F2.h_2)holder.c, (A0.c_2)holder.d);
   }

   @Override
   public final void n(ConnectionResult result) {
      com.google.android.gms.common.api.internal.a_2 client = (com.google.android.gms.common.api.internal.a_2)this.value;
      client.l.lock();

      try {
         // The result is recorded and i is run under the same lock that b uses.
         client.i = result;
         com.google.android.gms.common.api.internal.a_2.i(client);
      } finally {
         client.l.unlock();
      }

   }

   @Override
   public final void o(Object result) {
      // Kind 0 hides the spinner (8 is View.GONE) and shows the string result; any other kind
      // ignores the value and finishes the player activity.
      switch(this.kind) {
         case 0:
            String text = (String)result;
            ((LoadUrlRequest)this.value).progressBar.setVisibility(8);
            ((LoadUrlRequest)this.value).messageView.setText(text);
            break;
         default:
            Double progress = (Double)result;
            ((NewExoAct)this.value).finish();
      }

   }

   @Override
   public final void p(int cause) {
      com.google.android.gms.common.api.internal.a_2 client = (com.google.android.gms.common.api.internal.a_2)this.value;
      client.l.lock();

      try {
         // When k is unset and the last result was a success, k is set and d.onConnectionSuspended
         // gets the cause. Otherwise, including a second call while k is set, k is cleared and h
         // handles the cause.
         if (!client.k) {
            ConnectionResult lastResult = client.j;
            if (lastResult != null && lastResult.isSuccess()) {
               client.k = true;
               client.d.onConnectionSuspended(cause);
               return;
            }
         }

         client.k = false;
         com.google.android.gms.common.api.internal.a_2.h(client, cause);
      } finally {
         client.l.unlock();
      }
   }

   @Override
   public q2.q_2 z(q2.w_2 factory) {
      // Kind 10 wraps the AssetManager value in q2.b_2; every other kind returns q2.C_2. The
      // factory argument is not used.
      switch(this.kind) {
         case 10:
            return new q2.b_2(0, (AssetManager)this.value, this);
         default:
            return new q2.C_2(this);
      }
   }

   public DelegatingCallback(int kind) {
      this.kind = kind;
      // Kind 12 allocates the 4-byte buffer that f needs; kinds other than 8, 12 and 14 leave
      // value null.
      switch(kind) {
         case 8:
            this.value = new ArrayDeque();
            break;
         case 12:
            this.value = ByteBuffer.allocate(4);
            break;
         case 14:
            this.value = new u0.b_2(29);
      }

   }
}
