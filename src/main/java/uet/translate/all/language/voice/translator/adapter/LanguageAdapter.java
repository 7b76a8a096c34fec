/*
 * RecyclerView adapter that lists languages by name, marks selected ones with a check view, and
 * reports a tapped row's Language to a LanguageSelectListener. The list is held by reference, so
 * changes to its Language objects appear only after a notify call such as the one in setList.
 */
package uet.translate.all.language.voice.translator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import uet.translate.all.language.voice.translator.R;
import uet.translate.all.language.voice.translator.listener.LanguageSelectListener;
import uet.translate.all.language.voice.translator.model.Language;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {
    private final Context context;
    private List<Language> list;
    private final LanguageSelectListener listener;

    public LanguageAdapter(Context context, List<Language> list, LanguageSelectListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    public void setList(List<Language> list) {
        this.list = list;
        // Replaces the list and rebinds all rows; there is no diff, so no item animations run.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_language, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Language language = list.get(position);
        holder.name.setText(language.getName());
        // GONE rather than INVISIBLE, so an unselected row reserves no space for the mark; both
        // states are set, so a recycled holder never keeps a stale check.
        holder.check.setVisibility(language.isSelected() ? View.VISIBLE : View.GONE);
        // The click listener is reset on each bind and captures this position's Language, so a
        // recycled row reports its current item.
        holder.itemView.setOnClickListener(view -> listener.onLanguageSelected(language));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final View check;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvLanguageName);
            check = itemView.findViewById(R.id.tvLanguageCheck);
        }
    }
}
