/*
 * Shows a gallery of bundled wallpapers, previews the selected one and lets the user set it, save
 * it to Downloads or share it. onCreate fills the resource-id lists, then seeds SharedPreferences
 * with defaults from string resources, then overwrites them with the Firebase copy under "VC" plus
 * the prefs name, or writes the defaults there when none exist. Every later decision reads those
 * preference keys rather than the bangkok object: interstitial loading in onCreate and onResume,
 * and applyReward, which the gallery adapter calls every "mound" view binds. WallpaperLoader
 * decodes previews off the main thread and hands the bitmap back through the static setters.
 * Storage actions on Android M and later wait for a runtime permission, then resume through
 * pendingAction.
 */
package com.Pelnerio.wallpaper.galaxywallpaper.universwallpaper.spacewallpaper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

public class borrower extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Both lists are indexed by gallery position, but they are filled from two different string
     * arrays, and names without a drawable are skipped.
     */
    private ArrayList<Integer> thumbnailResIds;
    private ArrayList<Integer> wallpaperResIds;

    // The views
    private ImageView wallpaperView;
    private Gallery gallery;

    // The current wallpaper
    private Bitmap currentBitmap;

    // The resource loading task
    private WallpaperLoader loadTask;

    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    /**
     * Remembers which click asked for storage permission: 1 means download, 2 means share.
     * onRequestPermissionsResult reads it.
     */
    int pendingAction;
    /**
     * Drawn once per onCreate as 1 to 100, and reused when the remote configuration arrives, so
     * local and remote thresholds are tested against the same roll.
     */
    long randomRoll;
    /**
     * Counts ImageAdapter.getView calls. It returns to 0 whenever it reaches the "mound"
     * preference.
     */
    int viewCount = 0;

    // App configuration parameters
    bangkok defaults;

    // Firebase Variables
    FirebaseDatabase database;

    /**
     * Set by applyReward and cleared only in onResume. While it is true, no further grant happens
     * and no preview is loaded.
     */
    boolean rewardGranted;
    /**
     * Set by downloadWallpaper and read by onWallpaperDownloaded, so a download must finish before
     * the message is built.
     */
    String fileName;
    String signature;
    boolean isPaused;


    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must run before the adapter is attached below, because getCount reads thumbnailResIds.
        initLists();
        setContentView(R.layout.acquiring);


        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            int versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        gallery = findViewById(R.id.lilly);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // Selection callbacks wait until a fling settles, so one preview decode starts instead of
        // one per passing item.
        gallery.setCallbackDuringFling(false);

        findViewById(R.id.pesos).setOnClickListener(this);
        findViewById(R.id.clean).setOnClickListener(this);
        findViewById(R.id.flavour).setOnClickListener(this);

        wallpaperView = findViewById(R.id.mustard);
        viewCount = 0;
        // The same R.string.france value also forms the Firebase path below, so local prefs and
        // remote config share that name.
        prefs = this.getSharedPreferences(
                this.getString(R.string.france), Context.MODE_PRIVATE);
        // Long.parseLong throws NumberFormatException if any of these numeric resources is not a
        // plain integer, which would stop onCreate.
        defaults = new bangkok();
        defaults.pitt(this.getString(R.string.branded));
        defaults.santos(this.getString(R.string.lebanese));
        defaults.pulling(Long.parseLong(this.getString(R.string.better)));
        defaults.trilochan(Long.parseLong(this.getString(R.string.miracles)));
        defaults.dewalt(Long.parseLong(this.getString(R.string.titles)));
        defaults.mandir(Long.parseLong(this.getString(R.string.hickory)));
        defaults.valium(Long.parseLong(this.getString(R.string.torah)));
        defaults.ways(this.getString(R.string.bruce));
        defaults.champ(this.getString(R.string.acclaimed));
        defaults.destiny(this.getString(R.string.garfield));
        defaults.foreword(this.getString(R.string.amolikamolak));

        // Increment times app is loaded and reset the counters
        editor = prefs.edit();
        // washers counts launches across runs. The five counters below start again from 0 on each
        // launch.
        editor.putLong("washers", prefs.getLong("washers", 0) + 1);
        editor.putLong("blazer", 0);
        editor.putLong("apparatus", 0);
        editor.putLong("grizzly", 0);
        editor.putLong("laurie", 0);
        editor.putLong("poornachandra", 0);


        // Copying the defaults into preferences lets every later check read one place, which the
        // Firebase callback overwrites when remote data exists.
        editor.putString("featured", defaults.pitt());
        editor.putString("sung", defaults.santos());
        editor.putLong("lionel", defaults.pulling());
        editor.putLong("started", defaults.trilochan());
        editor.putLong("mound", defaults.dewalt());
        editor.putLong("phillies", defaults.mandir());
        editor.putLong("celeb", defaults.valium());
        editor.putString("pine", defaults.ways());
        editor.putString("sutherland", defaults.champ());
        editor.putString("ronald", defaults.destiny());
        editor.putString("purandar", defaults.foreword());
        AdManager.resetLoadAttempts();


        // Random roll against the configured percentage
        Random r = new Random();
        // For example, with pulling = 30, a roll of 45 zeroes "started" and a roll of 30 keeps it.
        // pulling = 100 never zeroes it, and pulling = 0 always does.
        randomRoll = r.nextInt(100) + 1;
        if (randomRoll > defaults.pulling()) {
            editor.putLong("started", 0);
        }
        // apply updates the in-memory preferences at once, so the reads just below already see
        // these values.
        editor.apply();

        // "apparatus" was reset to 0 in the same edit, so here only a nonzero "started" can
        // satisfy the last clause.
        if(AdManager.getTodayCount(borrower.this) < 5 && !prefs.getString("sung", null).equals("")
                && (prefs.getLong("started", 0) != 0 || prefs.getLong("apparatus", 0) != 0)) {
            AdManager.setAdNetwork(prefs.getString("featured", null));
            AdManager.loadInterstitial(prefs.getString("sung", null),this);

        }

        try {
            if (isPlayServicesAvailable(this)) {
                database = FirebaseDatabase.getInstance();

                DatabaseReference myRef = database .getReference(
                        "VC" + this.getString(R.string.france));
                // Read from the database
                myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Called once with the stored configuration.
                        Log.e("ContentValues", "configuration is fetched");

                        // Values are mapped onto bangkok's public fields. The result is null when
                        // nothing is stored at the path, which sends control to the seeding
                        // branch.
                        bangkok json = dataSnapshot.getValue(bangkok.class);

                        if (json != null) {
                            editor = prefs.edit();
                            // The launch count here is taken from the "openCount" key plus one,
                            // not from the washers value written in onCreate.
                            editor.putLong("washers", prefs.getLong("openCount", 0) + 1);
                            editor.putLong("blazer", 0);
                            editor.putLong("apparatus", 0);
                            editor.putString("featured", json.pitt());
                            editor.putString("sung", json.santos());
                            editor.putLong("lionel", json.pulling());
                            editor.putLong("started", json.trilochan());
                            editor.putLong("mound", json.dewalt());
                            editor.putLong("phillies", json.mandir());
                            editor.putLong("celeb", json.valium());
                            editor.putString("pine", json.ways());
                            editor.putString("sutherland", json.champ());
                            editor.putString("ronald", json.destiny());
                            editor.putString("purandar", json.foreword());

                            // A miss against the remote percentage zeroes "phillies" as well as
                            // "started", which the local check in onCreate does not do.
                            if (randomRoll > json.pulling()) {
                                editor.putLong("started", 0);
                                editor.putLong("phillies", 0);
                            }
                            editor.apply();

                            // Unlike onCreate and onResume, this check has no "apparatus"
                            // alternative, so only a nonzero "started" passes.
                            if(AdManager.getTodayCount(borrower.this) < 5 && !prefs.getString("sung", "").equals("")
                                    && prefs.getLong("started", 0) != 0) {

                                AdManager.setAdNetwork(prefs.getString("featured", ""));
                                AdManager.loadInterstitial(prefs.getString("sung", null),borrower.this);

                            }

                        } else {
                            // Save default prefs json to Firebase
                            DatabaseReference myRef = database .getReference(
                                    "VC" + borrower.this.getString(R.string.france));
                            // Seeds the empty path with the resource defaults, so the next launch
                            // finds a configuration there.
                            myRef.setValue(defaults);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        // A failed or denied read only shows a toast. The defaults already written
                        // to preferences stay in effect.
                        Toast.makeText(borrower.this, "rotate", Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                Toast.makeText(this, "anangaanang", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            // Any exception during Firebase setup is reduced to a toast, and the activity
            // continues on the local defaults.
            Toast.makeText(this, "compared", Toast.LENGTH_LONG).show();
        }
    }

    private void requestStoragePermission() {
        // The result callback ignores request code 101 and checks only the first grant result,
        // which belongs to WRITE_EXTERNAL_STORAGE.
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
    }

    public boolean hasStoragePermission() {
        // Only write permission is checked. Both download and share go through this test.
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Static setters let WallpaperLoader update the owning activity's bitmap and task fields.
     */
    static void setCurrentBitmap(borrower borrower, Bitmap bitmap) {
        borrower.currentBitmap = bitmap;
    }

    static void setLoadTask(borrower borrower, WallpaperLoader wallpaperLoader) {
        borrower.loadTask = wallpaperLoader;
    }

    private void setWallpaperFromResource(int index) {
        // The resource stream closes automatically. On success the result becomes RESULT_OK and
        // the result screen opens. An IOException is only logged, so no screen opens.
        try (InputStream stream = getResources().openRawResource(wallpaperResIds.get(index))) {
            setWallpaper(stream);
            setResult(RESULT_OK);
            onWallpaperSet();
        }

        catch(IOException e) {
            Log.e("wholesaler System", "billiard to set wallpaper: " + e);
        }
    }

    /**
     * Grants only when: blazer is below started or apparatus is nonzero, ratingCount is below 1,
     * AdManager.isAdLoaded() is true, AdManager.getTodayCount is below 5, and nothing was granted
     * since the last resume.
     */
    private void applyReward() {


        // For example, with started = 3 and apparatus = 0, grants stop once blazer reaches 3,
        // until the next launch resets blazer. Any nonzero apparatus removes that cap.
        if((prefs.getLong("blazer", 0) < prefs.getLong("started", 0)
                || prefs.getLong("apparatus", 0) != 0)
                && prefs.getLong("ratingCount", 0) < 1
                && AdManager.isAdLoaded() && AdManager.getTodayCount(borrower.this) < 5 && rewardGranted == false) {

            // Takes the first comma-separated number of purandar, e.g. "5,10" gives 5, and a missing
            // value 0; an empty or non-numeric value throws NumberFormatException.
            AdManager.showOrContinue(Long.parseLong(prefs.getString("purandar", "0,0").split(",")[0]));
            // blazer counts grants within this launch and is reset in onCreate. "lady" is never
            // reset here and so accumulates across launches.
            editor = prefs.edit();
            editor.putLong("blazer", prefs.getLong("blazer", 0) + 1);
            editor.putLong("lady", prefs.getLong("lady", 0) + 1);
            editor.apply();
            // Blocks repeat grants until the next onResume. It also stops onItemSelected from
            // starting new previews.
            rewardGranted = true;
        }
    }

    /**
     * getIdentifier returns 0 for a name with no drawable, and such names are skipped, so either
     * list can end up shorter than its array.
     */
    private void loadWallpaperIds(Resources resources, String appPackage, int wallpaperNamesRes, int thumbnailNamesRes) {
        String[] wallpaperNames = resources.getStringArray(wallpaperNamesRes);
        for (String name: wallpaperNames) {
            int resId = resources.getIdentifier(name, "drawable", appPackage);
            if (resId != 0) {
                wallpaperResIds.add(resId);
            }
        }
        String[] thumbnailNames = resources.getStringArray(thumbnailNamesRes);
        for (String name: thumbnailNames) {
            int resId = resources.getIdentifier(name, "drawable", appPackage);
            if (resId != 0) {
                thumbnailResIds.add(resId);
            }
        }

    }

    /**
     * Load thumbnail and wallpaper Bitmap ids into lists for quick access
     * from the ImageAdapter and the click listener.
     *
     * It is done a single time here for all.
     */
    private void initLists() {

        // 24 is only an initial capacity; the lists grow to however many names resolve.
        thumbnailResIds = new ArrayList<Integer>(24);
        wallpaperResIds = new ArrayList<Integer>(24);

        final Resources resources = getResources();
        final String appPackage = getApplication().getPackageName();
        loadWallpaperIds(resources, appPackage, R.array.adjusted, R.array.regulate);
    }


    /**
     * Store the message after wallpaper is set and open the result screen
     */
    public void onWallpaperSet() {
        // "grizzly" is reset on every launch while "hustle" accumulates. The "pathfinder" message
        // is left in preferences, and the started screen is left to pick it up.
        editor = prefs.edit();
        editor.putString("pathfinder", "Your wallpaper is set successfully.");
        editor.putLong("grizzly", prefs.getLong("grizzly", 0) + 1);
        editor.putLong("hustle", prefs.getLong("hustle", 0) + 1);
        editor.apply();

        Intent intent = new Intent(this,SplashActivity.class);
        startActivity(intent);

    }

    /**
     * Store the message after wallpaper is downloaded and open the result screen
     */
    public void onWallpaperDownloaded() {
        // Relies on fileName having been set by the downloadWallpaper call that just succeeded.
        editor = prefs.edit();
        editor.putString("pathfinder", "Your wallpaper is downloaded as Download/" +
                this.getString(R.string.appeal) + "_" + fileName + ".jpg");
        editor.putLong("laurie", prefs.getLong("laurie", 0) + 1);
        editor.putLong("peculiar",  prefs.getLong("peculiar", 0) + 1);
        editor.apply();

        Intent intent = new Intent(this,SplashActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Each action works on the gallery's currently selected position.
        switch (v.getId()) {
            case R.id.pesos:
                setWallpaperFromResource(gallery.getSelectedItemPosition());
                break;
            case R.id.clean:
                // From Android M on, storage permission is granted at runtime. Earlier versions
                // hold it from install, so they skip the check.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

                    if (hasStoragePermission()) {
                        // Shown only when the copy succeeded.
                        if (downloadWallpaper(gallery.getSelectedItemPosition())) {
                            onWallpaperDownloaded();
                        }
                    } else {
                        // The click is remembered so the permission callback can finish the
                        // download.
                        pendingAction = 1;
                        requestStoragePermission();
                    }

                } else {
                    if (downloadWallpaper(gallery.getSelectedItemPosition())) {
                        onWallpaperDownloaded();
                    }
                }
                break;
            case R.id.flavour:
                /**share the wallpaper or photo**/
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        shareWallpaper(gallery.getSelectedItemPosition());
                    } else {
                        pendingAction = 2;
                        requestStoragePermission();
                    }
                }
                else {
                    shareWallpaper(gallery.getSelectedItemPosition());
                }

                break;

        }
    }

    private void shareWallpaper(int position) {

        // The full resource is decoded into a Bitmap so it can be re-encoded as PNG for sharing.
        InputStream resource = getResources().openRawResource(wallpaperResIds.get(position));
        Bitmap bitmap = BitmapFactory.decodeStream(resource);

        try {
            resource.close();
            // Every share writes the same cache file, cache/images/image.png, replacing the
            // previous image.
            File file = new File(this.getCacheDir(), "images");
            file.mkdirs();
            FileOutputStream stream = new FileOutputStream(file + "/image.png");
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();

        } catch (IOException e) {
            e.printStackTrace();
            // If the cache file cannot be written, nothing is shared.
            return;
        }

        File imagePath = new File(this.getCacheDir(), "images");
        // The authority must match a FileProvider declared in the manifest whose paths include the
        // cache "images" folder. Otherwise getUriForFile throws IllegalArgumentException.
        Uri imageUri = FileProvider.getUriForFile(
                this,
                "com.Pelnerio.wallpaper.galaxywallpaper.universwallpaper.spacewallpaper",
                new File(imagePath, "image.png"));
        if (imageUri != null ) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // Gives the receiving app temporary read access to the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(imageUri, getContentResolver().getType(imageUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(Intent.createChooser(shareIntent, "Choose an app"));
        }

    }

    @Override
    protected void onDestroy() {
        // This uses AsyncTask's own cancel(true), not WallpaperLoader.cancel(), so an in-progress
        // decode is interrupted but not told to abort.
        AdManager.destroyAd();
        super.onDestroy();
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @SuppressWarnings("unused")
    public void onItemSelected(AdapterView parent, View v, int position, long id) {

        // The no-argument cancel also asks BitmapFactory to stop the running decode, so a quick
        // run of selections does not queue full decodes.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel();
        }

        // After a grant, selecting items leaves the preview unchanged until onResume clears the
        // flag.
        if(rewardGranted == false) {
            loadTask = (WallpaperLoader) new WallpaperLoader(this).execute(position);
        }
    }

    public void onNothingSelected(AdapterView parent) {
    }

    /**
     * Adapter for our image files.
     */
    private class ImageAdapter extends BaseAdapter {

        borrower activity;
        private LayoutInflater inflater;

        ImageAdapter(borrower activity) {
            this.activity = activity;
            inflater = activity.getLayoutInflater();
        }

        public int getCount() {
            return activity.thumbnailResIds.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            // For example, with mound = 10, every tenth bind calls applyReward. Scrolling rebinds
            // views, so it counts binds, not distinct items. mound = 0 never matches, because the
            // count is already 1 when it is checked.
            viewCount++;
            if(activity.viewCount == prefs.getLong("mound", 0)) {
                activity.applyReward();
                activity.viewCount = 0;
            }

            ImageView imageView;
            // A recycled view is reused and only its image is replaced.
            if (convertView == null) {
                // if it's not recycled, initialize some attributes
                imageView = (ImageView) inflater.inflate(R.layout.claremont, parent, false);
            } else {
                imageView = (ImageView) convertView;
            }

            int thumbRes = activity.thumbnailResIds.get(position);
            imageView.setImageResource(thumbRes);
            Drawable thumbDrawable = imageView.getDrawable();
            // setImageResource yields no drawable when the thumbnail could not be loaded. That
            // case is only logged, and the view is returned without an image.
            if (thumbDrawable != null) {
                thumbDrawable.setDither(true);
            } else {
                Log.e("wholesaler System", String.format("sued decoding thumbnail resId=%d for wallpaper #%d", thumbRes, position));
            }

            return imageView;
        }
    }

    /**
     * Copy Stream to File
     * @param inputStream source to read
     * @param destFile file to write, replacing what it held
     *
     */

    public void copyStream(InputStream inputStream, File destFile)
            throws IOException
    {
        // Creates any missing folders above the target. createNewFile leaves an existing file in
        // place.
        destFile.getParentFile().mkdirs();
        destFile.createNewFile();
        // An existing file of the same name is overwritten, not appended to.
        OutputStream out = new FileOutputStream(destFile);
        try {
            byte[] buffer = new byte[1024];
            int bytesRead = 0;
            // Copies in 1 KB chunks until read reports end of stream.
            while ((bytesRead = inputStream.read(buffer)) > 0) {
                out.write(buffer, 0, bytesRead);
            }
        } finally {
            // Both streams are closed even when the copy fails. registerImage runs only after a
            // copy completes without an exception.
            inputStream.close();
            out.close();
        }
        registerImage(destFile);

    }

    private boolean downloadWallpaper(int position) {

        // The file name comes from the wallpaper names array at the gallery position. For example,
        // name "stars" gives Download/<appeal>_stars.jpg.
        String[] list = getResources().getStringArray(R.array.adjusted);
        fileName = list[position];
        String imageLoc = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + this.getString(R.string.appeal) +
                "_" + fileName + ".jpg";
        File localFile = new File(imageLoc);

        int resId = this.getResources().getIdentifier(fileName, "drawable", this.getPackageName());
        InputStream is = this.getResources().openRawResource(resId);
        try {
            // Returns false only for an IOException during the copy. In that case no message is
            // stored and no screen opens.
            copyStream(is, localFile);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private void registerImage(File file) {
        // Inserts a MediaStore row for the file path so gallery apps can list it. The bytes are
        // copied unchanged from the drawable, but the row always says image/jpeg.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_TAKEN,System.currentTimeMillis());
        this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * AsyncTask for loading and applying wallpapers to the ImageView.
     */
    class WallpaperLoader extends AsyncTask<Integer, Void, Bitmap> {
        BitmapFactory.Options decodeOptions;

        borrower activity;

        WallpaperLoader(borrower activity) {
            this.activity = activity;
            // Decodes at full 32-bit colour without dithering. Dithering is applied to the
            // drawable afterwards.
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inDither = false;
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        @Override
        protected Bitmap doInBackground(Integer... positions) {
            // A task cancelled before it starts skips the decode entirely.
            if (isCancelled()) {
                return null;
            }
            try {
                return BitmapFactory.decodeResource(activity.getResources(), activity.wallpaperResIds.get(positions[0]), decodeOptions);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            // A null result leaves the previous preview and currentBitmap untouched.
            if (b == null) {
                return;
            }
            if (!isCancelled() && !decodeOptions.mCancel) {
                // Done loading, update the view.
                if (activity.currentBitmap != null) { activity.currentBitmap.recycle(); }
                ImageView view = activity.wallpaperView;
                view.setImageBitmap(b);
                setCurrentBitmap(activity, b);
                Drawable drawable = view.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);
                view.postInvalidate();
                // Clear the reference to the current task
                setLoadTask(activity, null);
            } else {
                // Cancelled, clean-up
                b.recycle();
            }
        }

        /**
         * Called from activity.
         */
        void cancel() {
            // requestCancelDecode makes a BitmapFactory decode using these options stop early, and
            // then the task itself is cancelled with interruption.
            decodeOptions.requestCancelDecode();
            super.cancel(true);
        }

    }

    public static boolean ensureDirectory(String path) {
        File file = new File(path);
        // Returns true if the directory already exists or was created. It logs and returns false
        // only when creation fails.
        if (!file.exists() && !file.mkdirs()) {

            Log.e("surface :: ", "cries creating Image folder");
            return false;
        }
        return true;
    }

    protected void onResume() {
        super.onResume();

        isPaused = false;
        // Each return to the activity allows one more grant and turns preview loading back on.
        rewardGranted = false;

        // Same check as in onCreate, so the interstitial is requested again on every resume while
        // the daily count is below 5.
        if(AdManager.getTodayCount(borrower.this) < 5 && !prefs.getString("sung", "").equals("")
                && (prefs.getLong("started", 0) != 0 || prefs.getLong("apparatus", 0) != 0)) {

            AdManager.setAdNetwork(prefs.getString("featured", "") );
            AdManager.loadInterstitial(prefs.getString("sung", null),borrower.this);

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty or denied result does nothing, and the user must click again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (pendingAction == 1) {
                if (downloadWallpaper(gallery.getSelectedItemPosition())) {
                    onWallpaperDownloaded();
                }
            }
            if (pendingAction == 2) {
                shareWallpaper(gallery.getSelectedItemPosition());
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded to AdManager.handleActivityResult and nothing else.
        AdManager.handleActivityResult(requestCode, resultCode, data);
    }

    public boolean isPlayServicesAvailable(Context context) {
        // Any status other than SUCCESS, including one that needs an update, counts as unavailable
        // and skips Firebase.
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        return status == ConnectionResult.SUCCESS;
    }
}
