/*
 * Shows patients in a list with name, breed, gender, colour, birth date with age, microchip number
 * and a round picture. The picture starts as an icon chosen by comparing the patient's type with
 * localized animal names. Picasso then tries to replace it with the profile photo from the server
 * path kept in shared preferences, and the icon stays if loading fails. Tapping a row's image
 * button reports the picture view, the icon resource and the position to the listener set through
 * setOnPatientListAdapterListener.
 */
package com.zallelia.smartvet.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zallelia.smartvet.Entity.Patient;
import com.zallelia.smartvet.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PatientListAdapter extends ArrayAdapter {
    private Context context;
    ArrayList<Patient> patientList;
    PatientListAdapterListener listener;

    public void setOnPatientListAdapterListener(PatientListAdapterListener listener) {
        this.listener = listener;
    }

    public PatientListAdapter(Context context, ArrayList<Patient> p_patientList) {
        super(context, R.layout.row_patient, p_patientList);
        this.context = context;
        this.patientList = p_patientList;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_patient,
                    null);
            holder = new ViewHolder();

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.imageButton = convertView.findViewById(R.id.imageButton);
        holder.tvName = convertView.findViewById(R.id.tvPatientName);
        holder.imgType = convertView.findViewById(R.id.imgPatientType);
        holder.tvBreed = convertView.findViewById(R.id.tvPatientBreed);
        holder.tvGender = convertView.findViewById(R.id.tvPatientGender);
        holder.tvColor = convertView.findViewById(R.id.tvPatientColor);
        holder.tvAge = convertView.findViewById(R.id.tvPatientAge);
        holder.tvMicrochip = convertView.findViewById(R.id.tvMicroChip);

        // The detail texts are set to grey on each bind.
        holder.tvBreed.setTextColor(context.getResources().getColor(R.color.grey));
        holder.tvGender.setTextColor(context.getResources().getColor(R.color.grey));
        holder.tvColor.setTextColor(context.getResources().getColor(R.color.grey));
        holder.tvAge.setTextColor(context.getResources().getColor(R.color.grey));
        holder.tvMicrochip.setTextColor(context.getResources().getColor(R.color.grey));

        final int imgResource;

        // The type text is lowered and compared with the lowered localized names, so "Dog" and
        // "dog" pick the same icon. A null type matches none of them and gets the other icon.
        String tempType = patientList.get(position).getType();

        if(tempType != null) {tempType =  tempType.toLowerCase(); }

        if (context.getString(R.string.dog).toLowerCase().equals(tempType)) {
            imgResource = R.drawable.dog;
        }else if(context.getString(R.string.cat).toLowerCase().equals(tempType)){
            imgResource = R.drawable.cat;
        }else if(context.getString(R.string.bird).toLowerCase().equals(tempType)){
            imgResource = R.drawable.bird;
        }else if(context.getString(R.string.exotic).toLowerCase().equals(tempType)){
            imgResource = R.drawable.exotic;
        }else if(context.getString(R.string.horse).toLowerCase().equals(tempType)){
            imgResource = R.drawable.horse;
        }else if(context.getString(R.string.cattle).toLowerCase().equals(tempType)){
            // Cattle uses the bovine drawable.
            imgResource = R.drawable.bovine;
        }else if(context.getString(R.string.sheep).toLowerCase().equals(tempType)){
            imgResource = R.drawable.sheep;
        }else if(context.getString(R.string.goat).toLowerCase().equals(tempType)){
            imgResource = R.drawable.goat;
        }else if(context.getString(R.string.pig).toLowerCase().equals(tempType)){
            imgResource = R.drawable.pig;
        }else {
            imgResource = R.drawable.other;
        }

        holder.imgType.setImageResource(imgResource);

        // imgResource is final so the click handler captures the icon chosen for this row; the
        // listener is set again on each bind to match the current position.
        holder.imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Propagate the imageView when an item is selected
                listener.imageButtonClick(holder.imgType,imgResource,position);
            }
        });

        ////////load patient image
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The base server address is stored under the "Url" preference key, and the photo path is
        // appended to it.
        String serverPath = prefs.getString("Url", "");

        // A timestamp to the second is added as a query value, so binds in different seconds ask
        // for different URLs. Together with the memory and network no-cache policies below, this
        // makes the photo be fetched again rather than served from a cache.
        String currentDateTimeString = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss").format(new Date());
        // For example, a patient whose getIDAnimal returns 12 gives serverPath +
        // "/Files/Folders/Animal/12/Profile/myphoto.png?v=" followed by the timestamp.
        String patientImage =  serverPath + "/Files/Folders/Animal/" + patientList.get(position).getIDAnimal() + "/Profile/myphoto.png" + "?v=" + currentDateTimeString;

        // The type icon shows while the photo loads and stays if loading fails. The tag ties the
        // request to the context, so Picasso can pause or cancel that context's requests as a
        // group.
        Picasso.get()
                .load(patientImage)
                .placeholder(imgResource)
                .error(imgResource)
                .resize(150, 150) // resizes the image to these dimensions (in pixel)
                .centerInside()
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .tag(context)
                .into(holder.imgType);

        holder.tvName.setText(patientList.get(position).getName());
        holder.tvBreed.setText(patientList.get(position).getBreed());
        holder.tvGender.setText(patientList.get(position).getGender());
        holder.tvColor.setText(patientList.get(position).getColor());

        // The birth date and age share one label, joined with " / ".
        holder.tvAge.setText(patientList.get(position).getBirthDate() + " / " +  patientList.get(position).getAge());

        holder.tvMicrochip.setText(patientList.get(position).getChipNr());

        return convertView;
    }

    /**
     * Callback for the image button; resource is the type icon chosen for that row.
     */
    public interface PatientListAdapterListener {
        void imageButtonClick(ImageView imageView,int resource,int position);
    }

    static class ViewHolder {
        Button imageButton;
        CircleImageView imgType;
        TextView tvName;
        TextView tvBreed;
        TextView tvGender;
        TextView tvColor;
        TextView tvAge;
        TextView tvMicrochip;
    }
}
