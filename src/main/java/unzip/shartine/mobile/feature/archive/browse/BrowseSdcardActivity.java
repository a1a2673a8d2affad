/*
 * An activity for browsing folders on external storage and pasting the paths passed in the
 * COPY_FILE_LIST extra into the folder the user opens. onCreate picks a start folder from the
 * intent data or the storage root and runs RefreshAsyncTaskStart, which builds dossierCourant off
 * the main thread and then calls initialiseListView. Tapping a folder runs RefreshAsyncTask, which
 * rebuilds dossierCourant for that path and hands it to the adapter. Paste starts
 * RecoverDocAsyncTask with pathList and the shown path, and onCopyFinished then hides the loading
 * dialog, reports failures and reloads the folder.
 */
package unzip.shartine.mobile.feature.archive.browse;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import android.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import common.LoadingDialog;
import dagger.hilt.android.AndroidEntryPoint;
import kotlinx.coroutines.CoroutineDispatcher;

import org.apache.commons.io.comparator.ExtensionFileComparator;
import org.apache.commons.io.comparator.LastModifiedFileComparator;
import org.apache.commons.io.comparator.NameFileComparator;
import org.apache.commons.io.comparator.SizeFileComparator;

import unzip.shartine.mobile.compressor.zipperfile.R;
import unzip.shartine.mobile.feature.archive.browse.copy.AvailableSpaceHandler;
import unzip.shartine.mobile.feature.archive.browse.copy.DocumentImportAdapter;
import unzip.shartine.mobile.feature.archive.browse.copy.Dossier;
import unzip.shartine.mobile.feature.archive.browse.copy.Fichier;
import unzip.shartine.mobile.feature.archive.browse.copy.FileMimeCategorie;
import unzip.shartine.mobile.feature.archive.browse.copy.FileSystemElement;
import unzip.shartine.mobile.compressor.zipperfile.util.FileUtil;
import unzip.shartine.mobile.compressor.zipperfile.util.SdcardUtilitaire;

/**
 * Hilt injects ioDispatcher during super.onCreate, through the generated Hilt_ base class, so the
 * field is set before any click can start a copy.
 */
@AndroidEntryPoint
public class BrowseSdcardActivity extends Hilt_BrowseSdcardActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {
  /**
   * Intent extra key for the ArrayList of source paths that onCreate reads into pathList.
   */
  public static final String copy_file_list = "COPY_FILE_LIST";
  /**
   * Dispatcher handed to RecoverDocAsyncTask, so the file copying runs off the main thread.
   */
  @Inject public CoroutineDispatcher ioDispatcher;
  private LoadingDialog loadingDialog;
  public Uri data;
  /**
   * File built from the intent URI's path; RefreshAsyncTaskStart checks it again after the first
   * listing.
   */
  public File dataPath;
  public DocumentImportAdapter docAdapter;
  /**
   * Tree node for the listed folder. Each refresh replaces it through setDossierCourant on a
   * background thread, and the adapter only sees the new node after
   * setDossierCourant(dossierCourant) is called on it.
   */
  public Dossier dossierCourant;
  /**
   * Last tapped element; onCopyFinished reloads it when it is a folder so the pasted files show
   * up.
   */
  FileSystemElement fileSystemElement;
  /**
   * Shows "/" plus the opened folder's path, and copyFileList reads this text back as the copy
   * destination.
   */
  TextView tvFilePath;
  /**
   * One-shot request, read and cleared by updateDossierCourant, to move into the folder named
   * goToNextRefreshfolderName.
   */
  private boolean askToChangeDirOnNextRefresh = false;
  private TextView cheminRepCourant;
  /**
   * Root used for the free-space figures; the mount-point menu can change it.
   */
  private String currentMountPoint;
  private ImageView imgBackFolder;
  private LinearLayout llCancel;
  private LinearLayout llPaste;
  /**
   * Passed by reference to DocumentImportAdapter, so the checkbox and archive-tap changes below
   * are the same list the adapter sees.
   */
  public List<FileSystemElement> elementsSelectionnes = new ArrayList<>();
  /**
   * Order in which setDossierCourant sorts a folder's children; the sort menu replaces it, and the
   * new order applies at the next listing.
   */
  private Comparator<File> fileSortComparator = NameFileComparator.NAME_INSENSITIVE_COMPARATOR;
  private String goToNextRefreshfolderName = null;
  /**
   * Set once the first listing exists. Before that dossierCourant is null, so onResume must not
   * refresh.
   */
  public boolean threadStartFinish = false;

  private List<String> pathList = new ArrayList<>();

  @Override
  public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
    Log.e("leizhiliang", "onItemClick");
    // Rejects -1 and any position past the current content, e.g. position 3 when the folder holds
    // 3 items. This can happen when a refresh has replaced dossierCourant under the drawn list.
    final int tailleListe = dossierCourant.getContenu().size();
    if (position != -1 && position < tailleListe) {
      fileSystemElement = (FileSystemElement) dossierCourant.getContenu().get(position);
      refreshPage(arg1);
    } else {
      Toast.makeText(this, "Unable to select the element, try to go back to the parent folder and re-execute.", Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Folders are reloaded in the background and their path is shown. A file whose name maps to the
   * rar, zip or 7z category is added to the selection and passed to onClickOpenArchive. Other
   * files are only logged; both file branches need a non-null parent.
   */
  public void refreshPage(View arg1) {
    if (fileSystemElement instanceof Dossier) {
      new RefreshAsyncTask(this).execute((Dossier) fileSystemElement);
      tvFilePath.setText("/"+fileSystemElement.getChemin());
    } else if (FileUtil.getMimeCategorie(fileSystemElement.getNom()) == FileMimeCategorie.rar || FileUtil.getMimeCategorie(fileSystemElement.getNom()) == FileMimeCategorie.zip || FileUtil.getMimeCategorie(fileSystemElement.getNom()) == FileMimeCategorie.sevenZip) {
      Log.e("deohieu",""+fileSystemElement.getParent().getChemin());
      elementsSelectionnes.add(fileSystemElement);
      onClickOpenArchive(arg1);
    }else {
      Log.e("deohieu",""+fileSystemElement.getParent().getChemin());
    }
  }

  /**
   * Only checks the selection count. An empty selection gets a toast and returns, and more than
   * one gets a different toast. Because refreshPage appends without clearing, a second archive tap
   * makes the size 2.
   */
  public void onClickOpenArchive(View view) {
    if (elementsSelectionnes.size() <= 0) {
      Toast.makeText(this, getString(R.string.au_moins_un_fichier), Toast.LENGTH_LONG).show();
      return;
    } else if (elementsSelectionnes.size() != 1) {
      Toast.makeText(this, getString(R.string.seulement_un_fichier), Toast.LENGTH_LONG).show();
    }
  }

  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ll_cancel:
        finish();
        break;
      case R.id.ll_paste:
        copyFileList();
        break;
    }
  }

  /**
   * The destination must already exist as a directory, since isDirectory is false for a missing
   * path. The task runs in the lifecycle scope, so it is cancelled if the activity is destroyed.
   */
  private void copyFileList() {
    File selectFile = new File(tvFilePath.getText().toString());
    if (selectFile.isDirectory()) {
      // Created here, before the copy starts, because onCopyFinished hides it without a null
      // check.
      loadingDialog = new LoadingDialog(BrowseSdcardActivity.this);
      loadingDialog.showLoading();
      new RecoverDocAsyncTask(BrowseSdcardActivity.this, pathList, tvFilePath.getText().toString(), ioDispatcher,
          new RecoverDocAsyncTask.Listener(this)).start(LifecycleOwnerKt.getLifecycleScope(this));
    }else {
      Toast.makeText(BrowseSdcardActivity.this, "请选择复制到文件夹", Toast.LENGTH_LONG).show();
    }

  }
  /** The copy's end (ResultRunnable, on the main thread), with the number of files that failed. */
  void onCopyFinished(int failed) {
    loadingDialog.hideLoading();
    showSingleDialog(failed);
    if (fileSystemElement instanceof Dossier) {
      new RefreshAsyncTask(BrowseSdcardActivity.this).execute((Dossier) fileSystemElement);
      tvFilePath.setText("/"+fileSystemElement.getChemin());
    }
  }

  /**
   * With failed == 0 only completion is reported; with failed == 2 the message includes the count
   * 2. Touches outside do not close it, only the button does.
   */
  final void showSingleDialog(int failed) {
    AlertDialog dialog = new AlertDialog.Builder(this).setMessage(failed == 0 ? "复制已经完成" : "复制已经完成，" + failed + " 个文件复制失败")
        .setPositiveButton("确定", (d, w) -> d.dismiss()).create();
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
  }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    data = getIntent().getData();
    setContentView(R.layout.import_fichier);

    imgBackFolder = findViewById(R.id.img_back_folder);
    imgBackFolder.setOnClickListener(view -> {
      onBackPressed();
    });
    tvFilePath = findViewById(R.id.tv_path_file_main);

    llCancel = (LinearLayout) findViewById(R.id.ll_cancel);
    llCancel.setOnClickListener(this);
    llPaste = (LinearLayout) findViewById(R.id.ll_paste);
    llPaste.setOnClickListener(this);
    // Replaces the empty default list with the caller's paths; the loop below only logs them.
    pathList = getIntent().getStringArrayListExtra(copy_file_list);

    for(String path:pathList){
      Log.w("leizhiliang111","path = "+path);
    }
    // Start folder: an existing data path gives its own folder, or its parent when it is a file. A
    // missing data path falls back to the storage root with a toast, as do no data and an
    // unresolved folder. For example, an existing /x/Download/a.zip starts at /x/Download.
    File sdcard = SdcardUtilitaire.getSdcardPath();
    if (sdcard != null) {
      if (data != null && data.getPath() != null) {
        dataPath = new File(data.getPath());
        if (dataPath.exists()) {
          File dossierFile = dataPath.getParentFile();
          if (dataPath.isDirectory()) {
            dossierFile = dataPath;
          }
          if (dossierFile.exists()) {
            currentMountPoint = dossierFile.getAbsolutePath();
          }
        } else {
          currentMountPoint = sdcard.getAbsolutePath();
          Toast.makeText(this, "Unable to locate the file:" + dataPath.toString(), Toast.LENGTH_LONG).show();
        }
      } else {
        currentMountPoint = sdcard.getAbsolutePath();
      }
      if (currentMountPoint == null) {
        currentMountPoint = sdcard.getAbsolutePath();
      }
      // The listing is built in doInBackground. threadStartFinish only becomes true in
      // onPostExecute, after the list view exists.
      new RefreshAsyncTaskStart(this).execute(currentMountPoint);
    } else {
      // With no storage nothing is listed, so dossierCourant stays null and threadStartFinish
      // stays false.
      Toast.makeText(this, getString(R.string.aucune_sdcard), Toast.LENGTH_LONG).show();
      cheminRepCourant = (TextView) findViewById(R.id.textViewCheminRepCourant);
      cheminRepCourant.setText(getString(R.string.aucune_sdcard));
      ((TextView) findViewById(R.id.textViewFreeSpace)).setText("");
    }
  }

  /**
   * Must run after dossierCourant is built. It creates the adapter over that node and the shared
   * selection list, and registers this activity for row clicks and long clicks.
   */
  public void initialiseListView() {
    final ListView lv = (ListView) findViewById(R.id.listViewImportFichier);
    docAdapter = new DocumentImportAdapter(dossierCourant, this, elementsSelectionnes);
    lv.setAdapter(docAdapter);
    cheminRepCourant = (TextView) findViewById(R.id.textViewCheminRepCourant);
    String cheminActuel = dossierCourant.getChemin();
    cheminRepCourant.setText(FileUtil.realFilePathToDisplayPath(cheminActuel, false));
    lv.setOnItemClickListener(this);
    lv.setOnItemLongClickListener(this);
    updateStorageSpace();
  }

  /**
   * Called after the adapter has been given the new dossierCourant, so the redraw, the path label
   * and the space figures all match the new folder.
   */
  public void listeChange() {
    docAdapter.notifyDataSetChanged();
    cheminRepCourant.setText(FileUtil.realFilePathToDisplayPath(dossierCourant.getChemin(), false));
    dossierCourant.getChemin();
    dossierCourant.getParent();
    updateStorageSpace();
  }

  private void updateStorageSpace() {
    ProgressBar pBar = (ProgressBar) findViewById(R.id.progressBarSpace);
    TextView storageSpaceTextView = (TextView) findViewById(R.id.textViewFreeSpace);
    // Space is measured on currentMountPoint, not on the listed folder, so the bar changes only
    // when the mount point changes.
    long freeByte = AvailableSpaceHandler.getExternalAvailableSpaceInBytes(currentMountPoint);
    String freeSpace = AvailableSpaceHandler.buildTextFileSize(freeByte, BrowseSdcardActivity.this);
    storageSpaceTextView.setText(AvailableSpaceHandler.getPourcentUse(currentMountPoint) + "% " + getString(R.string.utilise) + " (" + freeSpace + " " + getString(R.string.libre) + ")");
    pBar.setProgress((int) AvailableSpaceHandler.getPourcentUse(currentMountPoint));
  }

  /**
   * Rebuilds the node for pathString, in one of three ways. Reloading the current path keeps its
   * parent. The storage root is parented to the previous node. Any other path gets a fresh
   * ancestor chain from the root, and if that throws, a node parented to the previous one.
   */
  public void setDossierCourant(String pathString) {
    File dossierCourantFile = new File(pathString);
    if (dossierCourant != null && dossierCourant.getChemin().equals(pathString)) {
      dossierCourant = new Dossier(dossierCourantFile.getName(), dossierCourant.getParent());
    } else if (pathString.equals(SdcardUtilitaire.getSdcardPath().getAbsolutePath())) {
      dossierCourant = new Dossier(dossierCourantFile.getName(), dossierCourant);
    } else {
      try {
        dossierCourant = createDossierCourantFromChildFolder(dossierCourantFile);
      }catch (Exception e){
        dossierCourant = new Dossier(dossierCourantFile.getName(), dossierCourant);
      }
    }
    // Set explicitly so the node's path is exactly pathString, whichever branch above built it.
    dossierCourant.setChemin(pathString);
    File[] listOfFiles = dossierCourantFile.listFiles();
    // listFiles returns null for an unreadable path or a non-directory, which leaves the node with
    // no children.
    if (listOfFiles != null) {
      Arrays.sort(listOfFiles, fileSortComparator);
      for (File file : listOfFiles) {
        if (file.isDirectory()) {
          dossierCourant.ajouterElement(new Dossier(file.getName(), dossierCourant));
        } else {
          dossierCourant.ajouterElement(new Fichier(file.getName(), dossierCourant));
        }
      }
    }
    Log.e("detailUnNkow", dossierCourant.getChemin() + "     ");
  }

  /**
   * Example: with root /r and path /r/Download/zips, the substring gives /Download/zips, then
   * Download/zips, split into [Download, zips]. That builds /r, then /r/Download, then
   * /r/Download/zips, and returns the deepest node. A path no longer than the root makes substring
   * throw, and the caller catches it.
   */
  private Dossier createDossierCourantFromChildFolder(File dossierCourantFile) {
    String pathname = dossierCourantFile.getAbsolutePath();
    File sdcard = SdcardUtilitaire.getSdcardPath();
    String sdcardPath = sdcard.getAbsolutePath();
    String pathDirectories = pathname.substring(sdcardPath.length(), pathname.length());
    pathDirectories = pathDirectories.substring(1, pathDirectories.length());
    String[] pathElements = pathDirectories.split("/");
    Dossier parent = new Dossier(sdcard.getName(), null);
    parent.setChemin(sdcardPath);
    for (String dossierName : pathElements) {
      Dossier nouveauParent = new Dossier(dossierName, parent);
      nouveauParent.setChemin(parent.getChemin() + "/" + dossierName);
      parent.ajouterElement(nouveauParent);
      parent = nouveauParent;
    }
    return parent;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Skips refreshing until the first listing has finished, since dossierCourant is null before
    // that.
    if (threadStartFinish)
      refresh();
  }

  public void refresh() {
    if (dossierCourant != null) {
      updateDossierCourant();
    }
  }

  /**
   * When a pending folder name is set, creates a child node, makes the directory if it is missing,
   * and switches to it only if it is now a directory. The flags are cleared either way, and the
   * new node's contents are not listed here.
   */
  private void updateDossierCourant() {
    if (askToChangeDirOnNextRefresh) {
      Dossier nouveautDossier = new Dossier(goToNextRefreshfolderName, dossierCourant);
      File dossierFile = new File(nouveautDossier.getChemin());
      if (!dossierFile.exists()) {
        dossierFile.mkdir();
      }
      if (dossierFile.isDirectory()) {
        dossierCourant = nouveautDossier;
      }
      goToNextRefreshfolderName = null;
      askToChangeDirOnNextRefresh = false;
    }
  }

  public void onCheckedChanged(View v) {
    CheckBox cb = (CheckBox) v;
    Log.i(BrowseSdcardActivity.class.getName(), "onCheckedChanged");
    // The checkbox tag holds the row position. It is checked against the current content size for
    // the same stale-list reason as in onItemClick.
    int position = (Integer) cb.getTag();
    int tailleListe = dossierCourant.getContenu().size();
    if (position == -1 || position >= tailleListe) {
      Toast.makeText(this, "Unable to select the element, try to go back to the parent folder and re-execute.",
          Toast.LENGTH_LONG).show();
    } else {
      if (cb.isChecked()) {
        elementsSelectionnes.add((FileSystemElement) dossierCourant.getContenu().get(position));
        Log.i(BrowseSdcardActivity.class.getName(), "add element");
      } else {
        // Removal matches with equals, so it depends on how FileSystemElement defines equality.
        elementsSelectionnes.remove(dossierCourant.getContenu().get(position));
        Log.i(BrowseSdcardActivity.class.getName(), "remove element");
      }
    }
  }


  /**
   * Returning true consumes the long press, so the list itself opens no context menu from it.
   */
  @Override
  public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
    Log.e("leizhiliang", "onItemLongClick");
    dossierCourant.getContenu().size();
    return true;
  }

  /**
   * The file list gets the eight sort options. Any other view registered for a context menu gets
   * one item per mount point, titled with its absolute path.
   */
  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    if (v.getId() == R.id.listViewImportFichier) {
      menu.setHeaderIcon(R.drawable.ic_sort_black_48dp);
      menu.setHeaderTitle(R.string.sort_menu_title);
      menu.add(R.string.sort_by_name);
      menu.add(R.string.sort_by_name_inv);
      menu.add(R.string.sort_by_last_modified);
      menu.add(R.string.sort_by_last_modified_inv);
      menu.add(R.string.sort_by_extension);
      menu.add(R.string.sort_by_extension_inv);
      menu.add(R.string.sort_by_size);
      menu.add(R.string.sort_by_size_inv);
    } else {
      menu.setHeaderTitle(R.string.changeSdcard);
      menu.setHeaderIcon(R.drawable.ic_sd_storage_black_48dp);
      List<File> sdCardList = SdcardUtilitaire.getMountPointList();
      if (sdCardList != null && sdCardList.size() > 0) {
        for (File f : sdCardList) {
          menu.add(f.getAbsolutePath());
        }
      } else {
        Toast.makeText(this, getString(R.string.aucune_sdcard), Toast.LENGTH_LONG).show();
      }
    }
  }

  /**
   * Items carry no ids, so the choice is matched by title text. A title that matches no sort label
   * is taken as a mount-point path. An existing directory there becomes a new parentless ROOT node
   * and the new currentMountPoint.
   */
  @Override
  public boolean onContextItemSelected(MenuItem item) {
    String str = item.getTitle().toString();
    if (str.equals(getString(R.string.sort_by_extension))) {
      fileSortComparator = ExtensionFileComparator.EXTENSION_INSENSITIVE_COMPARATOR;
    } else if (str.equals(getString(R.string.sort_by_name))) {
      fileSortComparator = NameFileComparator.NAME_INSENSITIVE_COMPARATOR;
    } else if (str.equals(getString(R.string.sort_by_last_modified))) {
      fileSortComparator = LastModifiedFileComparator.LASTMODIFIED_COMPARATOR;
    } else if (str.equals(getString(R.string.sort_by_size))) {
      fileSortComparator = SizeFileComparator.SIZE_COMPARATOR;
    } else if (str.equals(getString(R.string.sort_by_extension_inv))) {
      fileSortComparator = ExtensionFileComparator.EXTENSION_INSENSITIVE_REVERSE;
    } else if (str.equals(getString(R.string.sort_by_name_inv))) {
      fileSortComparator = NameFileComparator.NAME_INSENSITIVE_REVERSE;
    } else if (str.equals(getString(R.string.sort_by_last_modified_inv))) {
      fileSortComparator = LastModifiedFileComparator.LASTMODIFIED_REVERSE;
    } else if (str.equals(getString(R.string.sort_by_size_inv))) {
      fileSortComparator = SizeFileComparator.SIZE_REVERSE;
    } else {
      String path = item.getTitle().toString();
      if (!path.equals(getString(R.string.aucune_sdcard))) {
        File dossierPath = new File(path);
        if (dossierPath.exists() && dossierPath.isDirectory()) {
          dossierCourant = new Dossier("ROOT", null);
          dossierCourant.setChemin(path);
          currentMountPoint = path;
        }
      }
    }
    // refresh only applies a pending folder change. A new sort order shows at the next
    // setDossierCourant, and a new root's children are not listed here.
    refresh();
    return true;
  }

  /**
   * Builds the first listing for the path given to execute. The dialog is shown only if the
   * activity is not finishing, and the list view is set up in onPostExecute on the main thread.
   */
  class RefreshAsyncTaskStart extends AsyncTask<String, ProgressDialog, Boolean> {
    private ProgressDialog progressDiag;
    private Activity context;

    public RefreshAsyncTaskStart(Activity context) {
      this.context = context;
    }

    @Override
    public void onPreExecute() {
      this.progressDiag = new ProgressDialog(context);
      this.progressDiag.setMessage("Please wait...");
      if (!this.context.isFinishing()) {
        this.progressDiag.show();
      }
    }

    @Override
    public void onPostExecute(Boolean result) {
      if (progressDiag.isShowing()) {
        // dismiss can throw IllegalArgumentException when the dialog's window is no longer
        // attached, so that exception is swallowed.
        try {
          this.progressDiag.dismiss();
        } catch (IllegalArgumentException iae) {
        }
      }
      initialiseListView();
      if (data != null && dataPath != null && dataPath.exists() && dataPath.isFile()) {
        elementsSelectionnes.add(new Fichier(dataPath.getName(), dossierCourant));
        elementsSelectionnes.clear();
        for (int i=0;i<elementsSelectionnes.size();i++){
          Log.e("DetailArrGetFile",elementsSelectionnes.get(i).getChemin()+"     "+elementsSelectionnes.get(i).getNom()+"       "+elementsSelectionnes.get(i).getNomCrypte()+"            "+elementsSelectionnes.get(i).getId()+"          ");
        }
      }else {
        Log.e("DetailArrGetFile","null");
      }
      Log.e("DetailArrGetFile","finish");

      // Set last, so onResume refreshes only once the adapter and dossierCourant both exist.
      threadStartFinish = true;
    }

    @Override
    public Boolean doInBackground(String... args) {
      BrowseSdcardActivity.this.setDossierCourant(args[0]);
      return true;
    }
  }

  /**
   * Reloads a folder from the path of the node passed to execute. The adapter gets the new
   * dossierCourant before listeChange redraws.
   */
  class RefreshAsyncTask extends AsyncTask<Dossier, ProgressDialog, Boolean> {
    private ProgressDialog progressDiag;
    private Activity context;

    public RefreshAsyncTask(Activity context) {
      this.context = context;
    }

    @Override
    public void onPreExecute() {
      this.progressDiag = new ProgressDialog(context);
      this.progressDiag.setMessage("Please wait...");
      if (!this.context.isFinishing()) {
        this.progressDiag.show();
      }
    }

    @Override
    public void onPostExecute(Boolean result) {
      if (progressDiag.isShowing()) {
        try {
          this.progressDiag.dismiss();
        } catch (IllegalArgumentException iae) {
        }
      }
      docAdapter.setDossierCourant(dossierCourant);
      listeChange();
    }

    @Override
    public Boolean doInBackground(Dossier... args) {
      // Only the tapped node's path is used; setDossierCourant builds a new node rather than
      // reusing the argument.
      BrowseSdcardActivity.this.setDossierCourant(args[0].getChemin());
      Log.e("adfadfadf", args[0].getChemin());
      return true;
    }
  }
}
