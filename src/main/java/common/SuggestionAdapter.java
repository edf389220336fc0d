package common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import DataModels.SearchSuggestion;
import ir.torlerix.pasazh.R;

/**
 * The suggested searches, one a row; a tapped row goes to onItemClick.
 */
public class SuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClick {
        void onClick(SearchSuggestion suggestion, int position);
    }

    private final ArrayList<SearchSuggestion> suggestions;
    public OnItemClick onItemClick;

    public SuggestionAdapter(ArrayList<SearchSuggestion> suggestions) {
        this.suggestions = suggestions;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_suggestion, parent, false);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SearchSuggestion suggestion = suggestions.get(position);
        ((TextView) holder.itemView).setText(suggestion.getTitle());
        holder.itemView.setOnClickListener(view -> onItemClick.onClick(suggestion, holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }
}
