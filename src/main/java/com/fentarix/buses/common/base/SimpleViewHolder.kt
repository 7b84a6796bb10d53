/*
 * A bare RecyclerView holder for rows that need no bound fields.
 */
package com.fentarix.buses.common.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SimpleViewHolder(view: View) : RecyclerView.ViewHolder(view)
