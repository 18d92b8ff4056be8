/*
 * The launcher screen: scans the WhatsApp folders through WhatsCleanManager and shows each entry
 * in a list, the total size and a pie chart of the sizes. A row's clean button asks for
 * confirmation and cleans that entry; tapping the duplicates entry starts the duplicate search,
 * and tapping a calculated entry with media opens WhatsShowMediaActivity. The usage is calculated
 * again after a clean and on coming back from the media screen.
 */
package com.meldavel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidplot.pie.PieChart;
import com.androidplot.pie.Segment;
import com.androidplot.pie.SegmentFormatter;
import com.meldavel.adapters.WhatsCleanAdapter;
import com.meldavel.listeners.WhatsCleanListener;
import com.meldavel.managers.WhatsCleanManager;
import com.meldavel.models.WhatsFileItemStatus;
import com.meldavel.models.WhatsFolder;
import com.meldavel.ui.controls.WhatsCleanConfirmDialog;

import java.util.List;

public class WhatsCleanActivity extends ActionBarActivity implements WhatsCleanListener, View.OnClickListener, AdapterView.OnItemClickListener {

    private WhatsCleanManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whatsclean_activity);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_meldavel);

        ((ListView) findViewById(R.id.lstWhatsClean)).setOnItemClickListener(this);
        load();
    }

    /**
     * A WhatsCleanManager is an AsyncTask and runs once, so every load takes a new one.
     */
    private void load() {
        manager = new WhatsCleanManager(this);
        manager.load();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        load();
    }

    /**
     * The duplicate search reports from a worker thread, so the views are updated on the UI
     * thread.
     */
    @Override
    public void onCalculateUsage(final List<WhatsFolder> lstFolders) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((ListView) findViewById(R.id.lstWhatsClean)).setAdapter(new WhatsCleanAdapter(WhatsCleanActivity.this, lstFolders));
                ((TextView) findViewById(R.id.txtWhatsCleanTotal)).setText(getString(R.string.txt_whatsclean_total, manager.getTotalSize()));

                PieChart chart = (PieChart) findViewById(R.id.pieWhatsClean);
                chart.clear();
                for (WhatsFolder folder : lstFolders) {
                    if (folder.ShowInChart && folder.size > 0) {
                        SegmentFormatter formatter = new SegmentFormatter();
                        formatter.configure(WhatsCleanActivity.this, folder.SegmetFormater);
                        chart.addSegment(new Segment(folder.name, folder.getY()), formatter);
                    }
                }
                chart.redraw();
            }
        });
    }

    @Override
    public void onCleanDirectorySucceded(Boolean succeded) {
        if (succeded)
            load();
    }

    @Override
    public void onConfirmDialogClose(Boolean result, int mFolderIdx) {
        if (result)
            manager.CleanDirectory(WhatsCleanManager.lstFolders.get(mFolderIdx));
    }

    /**
     * A row's clean button, tagged with its position.
     */
    @Override
    public void onClick(View view) {
        new WhatsCleanConfirmDialog(this, (Integer) view.getTag()).Show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WhatsFolder folder = WhatsCleanManager.lstFolders.get(position);
        if (folder.state == WhatsFileItemStatus.NO_CALCULATED) {
            manager.loadDuplicatedFiles(folder);
        } else if (folder.state == WhatsFileItemStatus.CALCULATED && folder.showMedia) {
            Intent intent = new Intent(this, WhatsShowMediaActivity.class);
            intent.putExtra("Folder", folder);
            startActivityForResult(intent, 0);
        }
    }
}
