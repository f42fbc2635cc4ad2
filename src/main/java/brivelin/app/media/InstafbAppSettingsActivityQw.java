package brivelin.app.media;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import compat.HostActivity;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

public class InstafbAppSettingsActivityQw extends HostActivity {
	public RecyclerView recyclerView;
	public FrameLayout container;
	public OptionsAdapter adapter;

	public void onBackPressed() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		int backStackEntryCount = fragmentManager.getBackStackEntryCount();
		if (backStackEntryCount > 0) {
			fragmentManager.popBackStack();
			if (backStackEntryCount == 1) {
				ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
				layoutParams.height = 0;
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override public void onCreate(Bundle arg1) {
		EdgeToEdge.enable(this);
		super.onCreate(arg1);
		setContentView(R.layout.appsettings_load);

		AdHolder localAdHolder = AdHolder.instance;
		if (localAdHolder != null) {
			localAdHolder.attach(this);
		}

		this.recyclerView = (RecyclerView) findViewById(R.id.__recyclerView);
		this.container = (FrameLayout) findViewById(R.id.FFFFFFF5);

		Toolbar toolbar = (Toolbar) findViewById(R.id.FFFFFF01);
		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		this.recyclerView.setHasFixedSize(true);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);

		this.recyclerView.setLayoutManager(layoutManager);
		this.adapter = new OptionsAdapter(this);

		this.recyclerView.setAdapter(this.adapter);

		FileqwertFolderActivityQw.setupWindowInsets(getWindow());
	}

	@Override public boolean onOptionsItemSelected(final MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return true;
	}

	public void frag_back(final View view) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		int backStackEntryCount = fragmentManager.getBackStackEntryCount();
		if (backStackEntryCount > 0) {
			fragmentManager.popBackStack();
			if (backStackEntryCount == 1) {
				ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
				layoutParams.height = 0;
			}
		}
	}

	public void libraries_click(final View view) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		Fragment fragment = new LicenseFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("bundle_view_id", view.getId());
		bundle.putString("bundle_title", ((TextView) view).getText().toString());
		fragment.setArguments(bundle);
		transaction.add(R.id.FFFFFFF5, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}
}
