package com.caltelix.weddingplanner.adapters;

import android.widget.Filter;

import com.caltelix.weddingplanner.beans.Contact;

import java.util.ArrayList;

/**
 * Case-insensitive substring filter over the adapter's full item list; the matches replace
 * visibleItems.
 */
class ContactListFilter extends Filter
{
    final ContactsListAdapter adapter;

    ContactListFilter(ContactsListAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    /**
     * Keeps the contacts whose search text contains the given text.
     *
     * @param charSequence
     *            text to search for.
     * @return {@link FilterResults}
     */
    @Override
    protected FilterResults performFiltering(CharSequence charSequence)
    {
        ArrayList<Contact> contacts = new ArrayList<Contact>();
        Contact contact;
        // Runs on the Filter worker thread, so adapter.items is read off the UI thread.
        for (int index = 0; index < adapter.items.size(); index++)
        {
            contact = (Contact) adapter.items.get(index);
            String contactText = contact.toSearchText().trim().toLowerCase();
            // Both sides are trimmed and lower-cased, so a blank query matches every contact.
            String triml = charSequence.toString().trim().toLowerCase();
            if (contactText.contains(triml))
            {
                contacts.add(contact);
            }
        }

        FilterResults fr = new FilterResults();
        fr.count = contacts.size();
        fr.values = contacts;
        return fr;
    }

    /**
     * Shows the filtered contacts in the adapter.
     *
     * @param charSequence
     *            text that was searched for.
     * @param results
     *            representing the results.
     */
    @Override
    protected void publishResults(CharSequence charSequence, FilterResults results)
    {
        // Runs on the UI thread, and only here is the visible list swapped.
        if (results != null)
        {
            adapter.visibleItems = (ArrayList<Contact>) results.values;
            adapter.notifyDataSetChanged();
        }
    }
}
