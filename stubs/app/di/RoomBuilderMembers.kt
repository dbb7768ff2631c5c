/*
 * Room's RoomDatabase.Builder under the obfuscated member names that DatabaseModule calls: Kotlin
 * extensions that hand on to the real builder.
 */
package app.di

import androidx.room.RoomDatabase
import androidx.room.migration.Migration

/** allowMainThreadQueries */
fun <T : RoomDatabase> RoomDatabase.Builder<T>.b(): RoomDatabase.Builder<T> = allowMainThreadQueries()

/** addMigrations */
fun <T : RoomDatabase> RoomDatabase.Builder<T>.a(vararg migrations: Migration): RoomDatabase.Builder<T> =
    addMigrations(*migrations)

/** fallbackToDestructiveMigration */
fun <T : RoomDatabase> RoomDatabase.Builder<T>.d(): RoomDatabase.Builder<T> = fallbackToDestructiveMigration()

/** build */
fun <T : RoomDatabase> RoomDatabase.Builder<T>.c(): T = build()
