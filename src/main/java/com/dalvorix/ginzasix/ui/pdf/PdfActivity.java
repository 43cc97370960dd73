/*
 * Shows a PDF from a URL passed in the launching intent. onCreate sets up the viewer and the
 * toolbar, then hands the URL to LoadPdfTask, which downloads it off the main thread into a
 * temporary file in the cache directory. onPostExecute runs back on the main thread and either
 * feeds the file to the PDFView or hides the spinner and shows an error toast. The progress bar is
 * shown before the download starts and hidden on both outcomes.
 */
package com.dalvorix.ginzasix.ui.pdf;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.binding.PdfLayoutBinding;
import com.dalvorix.ginzasix.base.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.apache.commons.io.FileUtils;

public class PdfActivity extends BaseActivity {

    /*Declare instance variables*/
    PdfLayoutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (PdfLayoutBinding) DataBindingUtil.setContentView(this, R.layout.activity_pdf_view);

        //Set pdf view activity zoom in factor
        binding.pdfView.setMaxZoom(10f);

        binding.pdfView.setY(0);

        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");

        // Shown here and hidden in onPostExecute whichever branch runs there.
        binding.progressBar.setVisibility(View.VISIBLE);

        //Adding back button
        setSupportActionBar(binding.toolbarBinding.toolbar);
        // The title is replaced only when an action bar exists after setSupportActionBar; with an
        // empty or missing title the title views keep their layout state.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_black);

            if (!TextUtils.isEmpty(title)) {
                binding.toolbarBinding.titleText.setText(title);
                binding.toolbarBinding.titleText.setVisibility(View.VISIBLE);
                binding.toolbarBinding.titleImage.setVisibility(View.GONE);
                fitViewToToolbar(binding.toolbarBinding.titleText, binding.toolbarBinding.toolbar);
            }
        }

        /*Execute AsyncTask to download pdf file from a link*/
        LoadPdfTask loadPdfTask = new LoadPdfTask();
        // doInBackground runs on a worker thread; the binding is only touched again from
        // onPostExecute, on the main thread.
        loadPdfTask.execute(url);
    }

    @Override
    public ViewDataBinding getBinding() {
        return null;
    }

    /*
    AsyncTask to download the pdf from the given url into a temporary file
     */
    class LoadPdfTask extends AsyncTask<String, Void, File> {

        @Override
        protected File doInBackground(String... strings) {
            // Only the first argument is read; execute is called with a single URL.
            String link = strings[0];
            File file = null;
            try {
                // createTempFile picks a unique name starting with "file" and, with a null suffix,
                // ending in ".tmp", inside the app cache directory.
                file = File.createTempFile("file", null, getCacheDir());
                // Blocks until the whole response body has been written to the temp file.
                FileUtils.copyURLToFile(new URL(link), file);
            } catch (IOException e) {
                e.printStackTrace();
                if (file != null) {
                    file.delete();
                }
                file = null;
            }

            // If the temp file could not be created or the download fails, the partly written
            // temp file is deleted and null is returned.
            return file;
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            // A null result covers both a temp file that could not be created and a failed
            // download.
            if (file == null) {
                binding.progressBar.setVisibility(View.GONE);
                Toast.makeText(PdfActivity.this, R.string.error_11, Toast.LENGTH_LONG).show();
                return;
            }

            /*Loading file to view layout*/
            PDFView.Configurator configurator = binding.pdfView.fromFile(file);
            // These calls only configure the viewer before load(): no password, start on the first
            // page, vertical swipe paging and double-tap zoom.
            configurator.password(null);
            configurator.defaultPage(0);
            configurator.enableSwipe(true);
            configurator.swipeHorizontal(false);
            configurator.enableDoubletap(true);
            configurator.onPageError(new OnPageErrorListener() {
                @Override
                public void onPageError(int page, Throwable error) {
                    // Page errors are only logged with the page index; the user sees no message.
                    Log.e("PdfActivity", "Error at " + page);
                }
            });
            configurator.load();
            // The spinner is hidden right after load() is called, not when rendering finishes.
            binding.progressBar.setVisibility(View.GONE);
            binding.progressBar.setProgress(0);
        }
    }
}
